/*
 * Menu entry that shows the current user's name and logs out after confirmation. A click opens a
 * dialog, and only its positive button starts the LoginManager logout with an inner handler and
 * records an analytics event. Only a completed logout sends a ResetEvent to the event handler;
 * cancelled or failed logouts are ignored.
 */
package com.pelmeria.android.component.account.listitems;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.ifxshop.R;

/**
 * This list item controls the display and behavior of the logout. It shows the name of the current
 * user and, after a confirmed and successful log out, sends a {@link ResetEvent} to the event
 * handler.
 */
public class LogoutListItem extends MenuListItem {

  private ActivityBase _activity;

  public LogoutListItem(ActivityBase activity, EventHandler eventHandler) {
    super(activity, eventHandler, R.drawable.act_logout, activity.getString(R.string.logout), null,
        null);

    setEnabled(true);

    _activity = activity;

    // The logout label passed to the superclass is replaced here by the user's display name.
    // Because getUsername is protected, a subclass override of it runs during construction.
    String displayName = getUsername();
    setText(displayName);
  }

  @Override
  protected void onClick() {
    Context context = getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.info);
    builder.setMessage(R.string.confirm_logout);

    // add the logout button
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        LoginManager loginManager = getApp().getLoginManager();
        // The tracking call that follows runs as soon as logout has been started, without waiting
        // for its outcome.
        loginManager.logout(_activity, new DefaultLogoutResponseHandler());

        getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Logout);
      }
    });

    // add the cancel button
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // nothing to do
      }
    });

    AlertDialog dialog = builder.create();
    // Touching outside the dialog dismisses it without logging out, just like the cancel button.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Builds the display name from the current user's principal. A domain principal with a non-empty
   * domain gives "domain / name", so domain D and name N yield "D / N". An empty domain, or any
   * other kind of principal, gives just the name.
   */
  protected String getUsername() {
    Principal principal = getApp().getCurrentUser().getPrincipal();

    String displayName;
    if (principal instanceof DomainUserPrincipal) {
      DomainUserPrincipal dup = (DomainUserPrincipal) principal;
      if (dup.getDomain().length() > 0) {
        displayName = dup.getDomain() + " / " + dup.getName();
      }
      else {
        displayName = dup.getName();
      }
    }
    else {
      displayName = principal.getName();
    }
    return displayName;
  }

  /**
   * Only completion has an effect here, where the ResetEvent lets the surrounding screen rebuild
   * for the logged-out state.
   */
  private class DefaultLogoutResponseHandler implements LogoutResponseHandler {

    @Override
    public void logoutRequestCancelled() {
    }

    @Override
    public void logoutRequestCompleted() {
      Event event = new ResetEvent();
      getEventHandler().handleEvent(event);
    }

    @Override
    public void logoutRequestFailed(Exception exception) {
    }
  }
}
