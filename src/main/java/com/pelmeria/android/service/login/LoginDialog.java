/*
 * Themed login dialog that collects a user name and password, calls LoginService.login with itself
 * as the LoginResponseHandler, and reports success or cancellation to a Callback. It holds the
 * reconstruct lock from onCreate until dismiss. Screen views, successes, aborts and failures are
 * tracked, with failures mapped to a few error codes. Subclasses change the layout through
 * createView and the credential handling through doLogin, and reuse setupView for the shared
 * widgets.
 */
package com.pelmeria.android.service.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.xml.LoginResult;

/**
 * Shows a login dialog, used for user authentication and authorization.
 */
public class LoginDialog extends Dialog implements LoginResponseHandler
{
	protected static final boolean LOG_DEBUG = false;

	/**
	 * Receives completion and cancellation; this class does not dismiss itself on either, so
	 * closing the dialog is left to the callback.
	 */
	protected Callback _callback;

	protected EditText _usernameView;
	protected EditText _passwordView;

	/**
	 * Elapsed-realtime milliseconds of the last accepted button click; 0 means none yet, and
	 * onCreate resets it.
	 */
	protected long _timestamp;

	public LoginDialog(Context context, Callback callback)
	{
		//@formatter:off
		super(context, ThemeUtil.resolveAttributeResourceId(context, R.attr.loginScreenTheme));
		//@formatter:on

		_callback = callback;
	}

	@Override
	public void dismiss()
	{
		// Releases the reconstruct lock taken in onCreate, before the window goes away.
		ReconstructLockService.unlockReconstruct(getContext());
		super.dismiss();
	}

	@Override
	public void loginRequestCancelled()
	{
		// nothing to do
	}

	@Override
	public void loginRequestCompleted(LoginResult response)
	{
		getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account,
			DefaultTrackAction.Login, LoginErrorCode.ERROR_NO_ERROR);
		_callback.onLoginCompleted(this);
	}

	@Override
	public void loginRequestFailed(Exception e)
	{
		// A failed login keeps this dialog open and shows an error alert over it, so the user can
		// retry.
		Context context = getContext();
		WebserviceErrorHandler errorHandler = getApp().getWebserviceErrorHandler();
		//@formatter:off
		trackErrorCode(errorHandler.getErrorCode(e));
		String message = errorHandler.getAlertMessage(context, e);
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_POSITIVE);
		//@formatter:on
		builder.setTitle(context.getString(R.string.error));
		builder.setMessage(message);
		//@formatter:off
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
			//@formatter:on
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// nothing to do
			}
		});
		builder.create().show();
	}

	@Override
	public void onBackPressed()
	{
		// Back acts like Cancel, clearing credentials and notifying the callback, but it skips the
		// double-click guard.
		doCancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// use a translucent window format
		getWindow().setFormat(PixelFormat.RGBA_8888);

		// The subclass hook for the layout; it must run before anything looks up views.
		createView();
		//@formatter:off
		setTitle(R.string.login);
		//@formatter:on

		//@formatter:off
		// disable the async reconstruct handling
		String dialogMessage = getContext().getString(R.string.dialog_message_action_finish_login);
		// Locked here and unlocked in dismiss, so each created dialog must be dismissed to release
		// the lock.
		ReconstructLockService.lockReconstruct(dialogMessage, getContext());
		//@formatter:on
		_timestamp = 0L;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// track the screen view
		getApp().getTracker().trackAppView(DefaultTrackCategory.Credentials, DefaultTrackContext.Account);
	}

	public void cancelPressed(View view)
	{
		if (acceptButtonClick())
		{
			doCancel();
		}
	}

	public void loginPressed(View view)
	{
		if (acceptButtonClick())
		{
			doLogin();
		}
	}

	/**
	 * Double-click guard shared by Login and Cancel. A click is accepted if none was accepted
	 * before or more than 1000 ms have passed since the last accepted one, and rejected clicks
	 * leave the timestamp alone. E.g. accepted at 5000, a click at 5800 is dropped, and one at
	 * 6100 is accepted.
	 */
	protected boolean acceptButtonClick()
	{
		boolean accept = true;
		// Button pressing fine control: Prevent the double click
		if (0 != _timestamp)
		{
			long timeNow = SystemClock.elapsedRealtime();
			long timeDelta = timeNow - _timestamp;
			if (timeDelta > 1000)
			{
				_timestamp = SystemClock.elapsedRealtime();
				accept = true;
			}
			else
			{
				accept = false;
			}
		}
		else
		{
			_timestamp = SystemClock.elapsedRealtime();
			accept = true;
		}

		return accept;
	}

	protected void createView()
	{
		//@formatter:off
		setContentView(R.layout.login);
		//@formatter:on
		setupView();
	}

	/**
	 * Clears the current user's stored credentials before tracking the abort and notifying the
	 * callback.
	 */
	protected void doCancel()
	{
		//@formatter:off
		User user = getApp().getCurrentUser();
		user.clearCredentials();
		//@formatter:on

		getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account,
			DefaultTrackAction.Login, LoginErrorCode.ERROR_ABORT);
		_callback.onLoginCanceled(this);
	}

	protected void doLogin()
	{
		String login = _usernameView.getText().toString();
		String pass = _passwordView.getText().toString();

		// Both fields must be non-empty, though whitespace-only input passes.
		if ((login.equals("")) || (pass.equals("")))
		{
			showMissingInputAlert();
		}
		else
		{
			//@formatter:off
			Principal principal = new SimplePrincipal(login);

			LoginService loginService = getApp().getLoginService();
			ProgressListener progressListener = new LoadingDialogProgressListener(getContext());
			// This dialog is the response handler, so the result arrives in loginRequestCompleted
			// or loginRequestFailed.
			loginService.login(getContext(), principal, pass, progressListener, this);
			//@formatter:on
		}
	}

	protected App getApp()
	{
		return App.getInstance();
	}

	/**
	 * Initializes the user interface and prepares event handling.
	 */
	protected void setupView()
	{
		//@formatter:off
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		//@formatter:on
		if (toolbar != null)
		{
			// The toolbar and logo are optional in the layout and skipped when absent, unlike the
			// name, password and button views used below.
			toolbar.setTitle(R.string.login);
		}

		// set the customer logo
		//@formatter:off
		ImageView logoImageView = (ImageView)findViewById(R.id.login_logo);
		//@formatter:on
		if (logoImageView != null)
		{
			//@formatter:off
			LoginLogoStrategy strategy = Factory.instance.create(LoginLogoStrategy.class, getContext());
			// The logo comes from whichever LoginLogoStrategy the component factory resolves for
			// this context.
			logoImageView.setImageResource(strategy.getLogo(getContext()));
			//@formatter:on
		}

		// Prefill the user name from the saved principal, if any
		//@formatter:off
		User user = getApp().getCurrentUser();
		//@formatter:on
		Principal principal = user.getPrincipal();

		String name = null;
		// Only the name is prefilled; the password field starts empty.
		if (null != principal)
		{
			name = principal.getName();
		}
		_usernameView = (EditText)findViewById(R.id.login_name);
		if (null != name)
		{
			_usernameView.setText(name);
		}

		_passwordView = (EditText)findViewById(R.id.login_password);
		_passwordView.setOnKeyListener(new View.OnKeyListener(){
			//@formatter:on
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				boolean consumed = false;
				// Handling key-up only keeps one Enter press from starting two logins; this calls
				// doLogin directly, bypassing the double-click guard.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))
				{
					//@formatter:off
					InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					//@formatter:on
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					doLogin();
					consumed = true;
				}
				return consumed;
			}
		});
		// Keeps the default font while the transformation masks the typed characters.
		_passwordView.setTypeface(Typeface.DEFAULT);
		_passwordView.setTransformationMethod(new PasswordTransformationMethod());

		//@formatter:off
		View loginButton = findViewById(R.id.login_button);
		loginButton.setOnClickListener(new View.OnClickListener(){
		//@formatter:on
			@Override
			public void onClick(View v)
			{
				loginPressed(v);
			}
		});

		//@formatter:off
		View cancelButton = findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener(){
		//@formatter:on
			@Override
			public void onClick(View v)
			{
				cancelPressed(v);
			}
		});
	}

	/**
	 * Missing input only shows a short toast, and no request is sent.
	 */
	protected void showMissingInputAlert()
	{
		//@formatter:off
		Context context = getContext();
		//@formatter:on
		CharSequence text = context.getString(R.string.login_no_data);

		//@formatter:off
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		//@formatter:on
	}

	//@formatter:off
	private void trackErrorCode(int errorCode) {
		// Maps the error handler's code for tracking: 1 becomes authentication, 6 becomes network,
		// and any other value becomes other.
		LoginErrorCode error = LoginErrorCode.ERROR_OTHER;
		
		switch (errorCode) {
		case 1: // authentication error
			error = LoginErrorCode.ERROR_AUTHENTICATION;
			break;
		case 6: // network error
			error = LoginErrorCode.ERROR_NETWORK;
			break;			
		default:
			error = LoginErrorCode.ERROR_OTHER;
			break;
		}
		
		getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Login, error);
	}
	//@formatter:on

	/**
	 * Callback for the events fired during login interaction.
	 */
	public interface Callback
	{
		/**
		 * Fired when the login has completed successfully.
		 * 
		 * @param dialog
		 *            a reference to the triggering dialog
		 */
		public void onLoginCompleted(Dialog dialog);

		/**
		 * Fired when the user cancels the login dialog.
		 * 
		 * @param dialog
		 *            a reference to the triggering dialog
		 */
		public void onLoginCanceled(Dialog dialog);
	}
}
