package com.pelmeria.android.component.account.listitems;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.ifxshop.R;

/**
 * This list item controls the display and behavior of the login. After a successful log in a
 * {@link ResetEvent} is sent to the event handler.
 */
public class LoginListItem extends MenuListItem {

  private ActivityBase _activity;

  public LoginListItem(ActivityBase activity, EventHandler eventHandler) {
    super(activity, eventHandler, R.drawable.act_login, activity.getString(R.string.login), null,
        null);

    setEnabled(true);

    _activity = activity;
  }

  @Override
  protected void onClick() {
    LoginManager loginManager = getApp().getLoginManager();
    // Only a successful login resets the screen; a failed login is ignored here.
    loginManager.showLoginScreen(_activity, new LoginManager.LoginCallback() {
      @Override
      public void onLoginCompleted() {
        // The ResetEvent lets listeners rebuild for the logged-in user.
        Event event = new ResetEvent();
        getEventHandler().handleEvent(event);
      }

      @Override
      public void onLoginFailed() {
      }
    });
  }
}
