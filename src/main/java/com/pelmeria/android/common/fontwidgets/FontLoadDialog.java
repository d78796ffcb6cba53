/*
 * Shows one shared, reference-counted progress dialog through static calls. Each show() adds an
 * open request and, if the dialog is not visible, posts _show on the context's main looper after
 * the start delay. Each dismiss() removes a request, and when the count reaches zero _done is
 * posted after DISMISS_DELAY to hide the dialog and clear the singleton. Because _done rechecks
 * the count, a show() arriving in the meantime keeps a single dialog on screen. finalDismiss()
 * drops all requests at once.
 */
package com.pelmeria.android.common.fontwidgets;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class FontLoadDialog {
	
	private final static boolean LOG_DEBUG = false;
	
	private static final long DISMISS_DELAY = 500;

	/**
	 * _startDelay and _cancelable are static and overwritten by every full show() call, so the
	 * last caller's settings apply.
	 */
	private static FontLoadDialog _instance;
	private static int _startDelay;
	private static Boolean _cancelable;
	
	private Context _context;
	private ProgressDialog _dialog;
	private CharSequence _message;
	private Handler _handler;
	private DialogInterface.OnCancelListener _listener;
	/**
	 * Number of show() calls not yet matched by dismiss(); _show and _done act only according to
	 * it.
	 */
	private int _openRequests;
	
	private Runnable _done = new Runnable() {
		
		public void run() {
			// The class monitor, the one the synchronized static methods hold, is taken before the
			// instance monitor, the same order as dismiss() then done().
			synchronized (FontLoadDialog.class) {
			synchronized (FontLoadDialog.this) {
				// Extra dismiss() calls can push the count below zero; it is reset here so the
				// next show() starts from one.
				if(_openRequests <= 0) {
					_openRequests = 0;
					if(_dialog != null) {
						try {
							if(_dialog.isShowing()) {
								_dialog.dismiss();
							}
						} catch (Exception e) {
							Log.e("IFXShop", "Error while dismissing loading dialog: " + e.getMessage());
						}
						// Clearing _instance makes the next show() build a fresh instance with a
						// new context and handler.
						_dialog = null;
						_handler = null;
						_context = null;
						_listener = null;
						_instance = null;
						_cancelable = null;
					}
				}
			}
			}
		}
	};
	
	private Runnable _show = new Runnable() {
		
		public void run() {
			synchronized (FontLoadDialog.this) {
				// Nothing is shown if every request was dismissed during the start delay, so short
				// loads never flash a dialog.
				if((_dialog  == null || !_dialog.isShowing()) && _openRequests > 0) {
					if(_dialog == null) {
						createDialog();
					}
					// A null _cancelable leaves the dialog's own cancelable setting untouched.
					if(_cancelable != null) _dialog.setCancelable(_cancelable);
					_dialog.setOnCancelListener(_listener);
					
					try {
						_dialog.setCanceledOnTouchOutside(false);
						_dialog.show();
					} catch (WindowManager.BadTokenException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	};
	
	private FontLoadDialog() {
	}
		
	public static synchronized void dismiss() {
		if(_instance != null) {
			_instance.done();
		}
	}
	
	public static synchronized void finalDismiss() {
		if(_instance != null) {
			_instance.doneAll();
		}
	}
	
	/**
	 * Creates the instance if needed, so a listener can be set before the first show(); init()
	 * keeps it because it replaces the listener only with a non-null one.
	 */
	public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if(_instance == null) {
			_instance = new FontLoadDialog();
		}
		_instance.setListener(listener);
	}
	
	public static void show(Context context) {
		FontLoadDialog.show(context, (CharSequence) null, null, 0, null);
	}
	
	public static void show(Context context, boolean cancelable) {
		FontLoadDialog.show(context, (CharSequence) null, null, 0, cancelable);
	}

	public static void show(Context context, CharSequence message) {
		FontLoadDialog.show(context, message, null, 0, null);
	}
	
	public static void show(Context context, DialogInterface.OnCancelListener listener) {
		FontLoadDialog.show(context, (CharSequence) null, listener, 0, null);
	}

	public static void show(Context context, int startDelay) {
		FontLoadDialog.show(context, (CharSequence) null, null, startDelay, null);
	}

	public synchronized static void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
		show(context, message, listener, 0, null);
	}
	
	public synchronized static void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener, int startDelay) {
		show(context, message, listener, startDelay, null);
	}
	
	/**
	 * Every overload ends here; e.g. show(ctx, 300) waits 300 ms before showing and leaves
	 * cancelable unset.
	 */
	public synchronized static void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener, int startDelay, Boolean isCancelable) {		
		_startDelay = startDelay;
		_cancelable = isCancelable;
		if(_instance == null) {
			_instance = new FontLoadDialog();
		}
		_instance.init(context, message, listener);
		_instance.show();
	}
	
	@SuppressLint("NewApi")
	private void createDialog() {
		_dialog = new ProgressDialog(_context);
		_dialog.setMessage(_message);
		
		// OnShowListener needs API level 8; the font is set on the message TextView once the
		// dialog is shown.
		if(Build.VERSION.SDK_INT >= 8) {
		
			DialogInterface.OnShowListener listener = new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialog) {
					
					TextView txt = (TextView)_dialog.findViewById(android.R.id.message);
					FontUtil.setTypeFace(_context, txt);
				}
	
			};
			
			_dialog.setOnShowListener(listener);
		}
	}
	
	/**
	 * Example: two show() calls followed by one dismiss() leave the count at 1, so nothing is
	 * posted.
	 */
	private void done() {
		synchronized (this) {
			_openRequests--;
			
			if(_openRequests <= 0) {
				_handler.postDelayed(_done, DISMISS_DELAY);
			}
		}
	}
	
	private void doneAll() {
		synchronized (this) {
			_openRequests = 0;
			
			_handler.postDelayed(_done, DISMISS_DELAY);
		}
	}
	
	private void init(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
		// While the dialog is visible, a new call changes only the request count and keeps the
		// first caller's context and message. Otherwise the dialog is reset so _show recreates it
		// with the new context.
		if(_dialog == null || !_dialog.isShowing()) {
			_context = context;
			if(message == null) {
				_message = context.getString(R.string.loading) + "...";
			} else {
				_message = message;
			}
	        if(listener != null) {
				_listener = listener;
			}
	        // The handler runs _show and _done on the main thread, whichever thread calls in.
	        _handler = new Handler(context.getMainLooper());
	        _dialog = null;
		}
	}
	
	private void setListener(DialogInterface.OnCancelListener listener) {
		_listener = listener;
		if(_dialog != null) {
			_dialog.setOnCancelListener(listener);
		}
	}
	
	private void show() {
		synchronized (this) {
	        try {
				_openRequests++;
				// When the dialog is already visible, only the cancelable flag is updated and a
				// pending _done is withdrawn.
				if(_dialog == null || !_dialog.isShowing()) {
					_handler.postDelayed(_show, _startDelay);
				} else {
					if(_cancelable != null) _dialog.setCancelable(_cancelable);
					_handler.removeCallbacks(_done);
				}
	        }
	        catch(Exception e) {
	        	e.printStackTrace();
			}
		}
	}
}
