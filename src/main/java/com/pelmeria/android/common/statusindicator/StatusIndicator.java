/*
 * Turns resource-model load events into one of six display states and drives a StatusIndicatorView
 * for each state. Events come either from a ResourceModel through onStateChanged or from the
 * setLoaded, setLoading and setLoadFailed shortcuts. All of them reduce to three flags passed to
 * update, which picks the next state from the current one. setState then tells the view what to
 * show. The message fields are read at that moment, so changing a message affects the next
 * transition, not text already on screen.
 */
package com.pelmeria.android.common.statusindicator;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.ifxshop.R;

public class StatusIndicator implements ResourceModelStateChangeListener {
  /**
   * Delay before a spinner appears. If the next state hides the indicators or shows failure text
   * within this window, the view cancels the pending show, so a load finishing within 100 ms never
   * shows a spinner.
   */
  private static final int DELAY_MS = 100;
  private static final boolean LOG_DEBUG = false;
  /**
   * Public state codes. The numbering does not follow the order of transitions, and this class
   * only ever compares them for equality.
   */
  public static final int STATE_INIT = 0;
  public static final int STATE_LOADED = 2;
  public static final int STATE_LOADING = 1;
  public static final int STATE_LOAD_FAILED = 5;
  public static final int STATE_UPDATE_FAILED = 4;
  public static final int STATE_UPDATING = 3;
  private static int _instanceCount = 0;
  private int _instanceId;
  private Context _context;
  private String _loadFailedMessage;
  private String _loadingMessage;
  private StatusIndicatorView _statusIndicatorView;
  private int _state;
  private String _updateFailedMessage;
  private String _updatingMessage;
  
  public StatusIndicator(Context context, StatusIndicatorView statusIndicatorView) {
    // _instanceCount is static and bumped in each constructor, giving indicators sequential ids
    // starting at 0.
    _instanceId = _instanceCount++;
    
    _context = context;
    _statusIndicatorView = statusIndicatorView;
    _state = STATE_INIT;
    
    // initialize default messages
    _loadingMessage = _context.getString(R.string.is_loading);
    // Both failure states default to the same no-network string until a setter replaces one of
    // them.
    _loadFailedMessage = _context.getString(R.string.no_network_connection);
    _updatingMessage = _context.getString(R.string.is_updating);
    _updateFailedMessage = _context.getString(R.string.no_network_connection);
  }

  // region ResourseModelStateChangeListener Methods
  @Override
  public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState modelState) {
    // Only the three flags of the model state are used; the model argument itself is not read.
    boolean isAvailable = modelState.isAvailable();
    boolean hasError = modelState.hasError();
    boolean isLoading = modelState.isLoading();

    update(isAvailable, isLoading, hasError);
  }
  // endregion

  // region Accessor Methods
  public String getLoadFailedMessage() {
    return _loadFailedMessage;
  }

  public String getLoadingMessage() {
    return _loadingMessage;
  }

  public String getUpdateFailedMessage() {
    return _updateFailedMessage;
  }

  public String getUpdatingMessage() {
    return _updatingMessage;
  }

  // endregion

  // region State-Specific Set Methods
  public void setLoadFailed() {
    boolean isAvailable = false;
    boolean isLoading = false;
    boolean hasError = true;

    update(isAvailable, isLoading, hasError);
  }

  /**
   * Resolves a string resource id at once through the constructor's context; the String overload
   * stores the text as given.
   */
  public void setLoadFailedMessage(int loadFailedMessage) {
    _loadFailedMessage = _context.getString(loadFailedMessage);
  }

  public void setLoadFailedMessage(String loadFailedMessage) {
    _loadFailedMessage = loadFailedMessage;
  }

  public void setLoaded() {
    boolean isAvailable = true;
    boolean isLoading = false;
    boolean hasError = false;

    update(isAvailable, isLoading, hasError);
  }

  public void setLoading() {
    // Carry the current availability and error over into the loading update
    boolean isAvailable = (_state == STATE_LOADED);
    boolean isLoading = true;
    boolean hasError = (_state == STATE_LOAD_FAILED) || (_state == STATE_UPDATE_FAILED);

    update(isAvailable, isLoading, hasError);
  }

  public void setLoadingMessage(int loadingMessage) {
    _loadingMessage = _context.getString(loadingMessage);
  }

  public void setLoadingMessage(String loadingMessage) {
    _loadingMessage = loadingMessage;
  }

  public void setUpdateFailedMessage(int updateFailedMessage) {
    _updateFailedMessage = _context.getString(updateFailedMessage);
  }

  public void setUpdateFailedMessage(String updateFailedMessage) {
    _updateFailedMessage = updateFailedMessage;
  }

  public void setUpdatingMessage(int updatingMessage) {
    _updatingMessage = _context.getString(updatingMessage);
  }

  public void setUpdatingMessage(String updatingMessage) {
    _updatingMessage = updatingMessage;
  }

  // endregion

  public void update(boolean isAvailable, boolean isLoading, boolean isError) {
    // Starts from the current state, so any flag combination no branch handles leaves the state
    // unchanged; for example, INIT with only isError set stays INIT.
    int newState = _state;
    
    switch (_state) {
      // initial state
      case STATE_INIT:
        // INIT, LOAD_FAILED and UPDATE_FAILED never look at isError, so a repeated failure report
        // keeps them where they are, and loading wins over availability.
        if (isLoading) {
          newState = STATE_LOADING;
        } else if (isAvailable) {
          newState = STATE_LOADED;
        }
        break;

      // in load-failed, load-was attempted but is not yet successful
      case STATE_LOAD_FAILED:
        if (isLoading) {
          // -> loading
          newState = STATE_LOADING;
        } else if (isAvailable) {
          // -> loaded
          newState = STATE_LOADED;
        }
        break;

      // in loading, load has been attempted, but never completed
      case STATE_LOADING:
        // Here and in LOADED and UPDATING the error flag is tested before the progress flags, so
        // an event with isError and isAvailable both true counts as a failure.
        if (isError) {
          // -> load-failed
          newState = STATE_LOAD_FAILED;
        } else if (isLoading && isAvailable) {
          // Loading while data is already available is treated as a refresh, so the spinner moves
          // from the center to the top bar.
          newState = STATE_UPDATING;
        } else if (isAvailable) {
          newState = STATE_LOADED;
        }
        break;

      // in loaded, we have been loaded at least one time before
      case STATE_LOADED:
        // A failure after a successful load lands in LOAD_FAILED, not UPDATE_FAILED; UPDATE_FAILED
        // is reached only from UPDATING.
        if (isError) {
          // -> load-failed
          newState = STATE_LOAD_FAILED;
        } else if (isLoading) {
          // -> updating
          newState = STATE_UPDATING;
        }
        break;

      // in updating, we have been loaded at least once before, and an update
      // has been attempted but never completed
      case STATE_UPDATING:
        if (isError) {
          // -> update-failed
          newState = STATE_UPDATE_FAILED;
        } else if (isLoading) {
          // -> (no change)
          newState = STATE_UPDATING;
        } else if (isAvailable) {
          // -> loaded
          newState = STATE_LOADED;
        }
        break;

      // in update-failed, load-previously-successful AND load-most-recently-failed
      case STATE_UPDATE_FAILED:
        if (isLoading) {
          // -> updating
          newState = STATE_UPDATING;
        } else if (isAvailable) {
          // -> loaded
          newState = STATE_LOADED;
        }
        break;
    }
    
    // setState runs even when the state did not change, so a repeated event redraws the view; for
    // example, each LOADING event posts another delayed center spinner.
    setState(newState);
  }
  
  /**
   * Stores the new state and maps it to view calls. INIT shows nothing, and LOAD_FAILED shows its
   * text centered with no timeout, so that text stays until another state replaces it.
   */
  private void setState(int newState) {
    _state = newState;
    
    switch(_state) {
      case STATE_INIT:
        break;
      case STATE_LOAD_FAILED:
        String loadFailedMessage = getLoadFailedMessage();
        _statusIndicatorView.showTextCenter(loadFailedMessage);
        break;
      case STATE_LOADING:
        String loadingMessage = getLoadingMessage();
        int showLoadingDelayMs = DELAY_MS;
        _statusIndicatorView.showLoadingIndicatorCenter(loadingMessage, showLoadingDelayMs);
        break;
      case STATE_LOADED:
        _statusIndicatorView.hideLoadingIndicators();
        break;
      case STATE_UPDATING:
        String updatingMessage = getUpdatingMessage();
        boolean isAnimated = false;
        // The center panel and any pending delayed center spinner are dropped at once, before the
        // top spinner is scheduled.
        _statusIndicatorView.hideLoadingIndicatorCenter(isAnimated);
        _statusIndicatorView.showLoadingIndicatorTop(updatingMessage, DELAY_MS);
        break;
      case STATE_UPDATE_FAILED:
        String updateFailedMessage = getUpdateFailedMessage();
        // The update-failure text stays in the top bar for 2000 ms, after which the view's timed
        // hide fades it out over 300 ms.
        int showFailedMessageMs = 2000;
        _statusIndicatorView.showTextTop(updateFailedMessage, showFailedMessageMs);
        break;
    }
  }
}
