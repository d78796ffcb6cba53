/*
 * Exercises the app's sync and storage handling. It covers a manual sync started from the
 * account's sync information, the error when the data dir is gone, a start whose chosen external
 * storage is removed, and a late sync screen. It also covers the scheduled background job and the
 * manage space screen's data wipe and storage choice. Most tests start through AppHost.launch and
 * wait for a running sync with bounded loops of AppHost.settle. The public helpers texts, find and
 * navController are also used by other test classes. navController reaches the main activity's
 * private root view controller by reflection.
 */
package com.pelmeria.android.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.StartActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.account.event.OpenSyncInfoEvent;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.component.info.SyncInformationViewController;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.service.sync.background.BackgroundSyncJobService;
import com.pelmeria.android.space.ManageSpaceActivity;
import com.pelmeria.host.AppHost;
import com.pelmeria.utils.common.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The account's sync information starts a manual sync, which runs to its end and shows
 * the time of the last sync, or shows its error; the scheduled background sync syncs; the manage
 * space screen clears the app's data; a start without the storage card stops at its message.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    @Test
    public void manualSyncFromTheSyncInformationRunsAndShowsItsTime() throws Exception {
        Activity main = AppHost.launch();
        // Starts a sync through the account tab and returns the sync information list, whose first
        // row is read below.
        ListView list = tapSyncOnTheSyncInformation(main);
        // Up to 10 settles, about 10 seconds, give the sync time to end; the loop stops early once
        // no sync is running.
        for (int i = 0; i < 10 && App.getInstance().getSyncService().isSyncInProgress(); i++) {
            AppHost.settle();
        }
        assertFalse(App.getInstance().getSyncService().isSyncInProgress());

        List<String> texts = new ArrayList<String>();
        // The first row of the list shows the time of the last sync.
        AppHost.collectShownTexts(list.getChildAt(0), texts);
        // The date is formatted with the app's date format for main's locale, the same format the
        // row is expected to contain.
        String today = android.text.format.DateFormat.getDateFormat(main).format(new java.util.Date());
        assertTrue(texts.toString(), texts.toString().contains(today));
    }

    @Test
    public void aManualSyncWithoutItsDataDirShowsItsError() throws Exception {
        Activity main = AppHost.launch();
        // the storage that holds the data is gone, as with a storage card taken out
        assertTrue(FileUtil.delete(App.getInstance().getCoreDataDir()));

        tapSyncOnTheSyncInformation(main);
        AppHost.settle();

        // The error is the most recently created AlertDialog.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        List<String> shown = new ArrayList<String>();
        AppHost.collectShownTexts(error.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(main.getString(com.pelmeria.ifxshop.R.string.sync_storage_error)));
        // Dismissing with the negative button must leave no sync running.
        BasketJobTest.touch(error.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(App.getInstance().getSyncService().isSyncInProgress());
    }

    @Test
    public void theStartWithoutTheStorageCardStopsAtItsMessage() throws Exception {
        // the storage card was chosen on the manage space screen, and is taken out
        App.getInstance().getSharedPreferences(App.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(App.PREFERENCES_STORAGE_LOCATION, App.STORAGE_EXTERNAL).commit();
        // Marks the external storage as removed, which makes the stored STORAGE_EXTERNAL choice
        // unusable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        // Built directly rather than through AppHost.launch, so no later activity is handed on to
        // and the test sees only the start activity's reaction.
        Activity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AppHost.settle();

        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        List<String> shown = new ArrayList<String>();
        AppHost.collectShownTexts(message.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(start.getString(com.pelmeria.ifxshop.R.string.sdcard_error)));
        // The app must not have started behind the message.
        assertFalse(App.getInstance().isStarted());
        BasketJobTest.touch(message.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the message finishes the start activity.
        assertTrue(start.isFinishing());
    }

    @Test
    public void aSyncScreenOpenedAfterItsSyncEndedClosesAndLocksNothing() throws Exception {
        AppHost.launch();
        // Waits until the sync that the launch started has ended, so the screen request below
        // arrives only after it.
        for (int i = 0; i < 10 && App.getInstance().getSyncService().isSyncInProgress(); i++) {
            AppHost.settle();
        }
        // the started sync's broadcast reaches the screen only after that sync has ended
        App.getInstance().getSyncService().showSyncScreen();
        // Runs the posted work that would show the sync screen; the screen must stay hidden and
        // leave no reconstruct lock held.
        AppHost.settle();
        assertFalse(SyncViewController.isVisible());
        assertFalse(ReconstructLockService.isReconstructLocked());
    }

    @Test
    public void theScheduledBackgroundSyncJobRunsASync() throws Exception {
        AppHost.launch();
        // Robolectric's JobScheduler records jobs without running them, so the job scheduled
        // during launch can be inspected.
        JobScheduler jobScheduler = (JobScheduler) App.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job targets BackgroundSyncJobService.
        assertEquals(BackgroundSyncJobService.class.getName(), jobScheduler.getAllPendingJobs().get(0).getService().getClassName());

        // Lets the launch's sync end first, so the sync seen after onStartJob is one that the job
        // started.
        for (int i = 0; i < 10 && App.getInstance().getSyncService().isSyncInProgress(); i++) {
            AppHost.settle();
        }
        // The service is created as the system would create it, and onStartJob is called directly
        // with no job parameters. Under JobService's contract, true means the work goes on after
        // the call returns.
        BackgroundSyncJobService service = Robolectric.buildService(BackgroundSyncJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        // A sync is running right after the job starts.
        assertTrue(App.getInstance().getSyncService().isSyncInProgress());
        for (int i = 0; i < 10 && App.getInstance().getSyncService().isSyncInProgress(); i++) {
            AppHost.settle();
        }
        assertFalse(App.getInstance().getSyncService().isSyncInProgress());
    }

    @Test
    public void clearingTheDataOnTheManageSpaceScreenWipesItAndStopsTheApp() throws Exception {
        AppHost.launch();
        // getDir returns the app's private data dir and creates it when it is missing; an empty
        // file placed in it shows whether the wipe reaches that dir.
        File dataFile = new File(App.getInstance().getDir(App.DATA_DIR_NAME, Context.MODE_PRIVATE), "kept.bin");
        new FileOutputStream(dataFile).close();
        // Built directly; no intent is needed to open the manage space screen.
        Activity manageSpace = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();

        // ManageSpaceActivity is used as a ListActivity, and the first row of its list carries the
        // clear data button.
        ListView list = ((ListActivity) manageSpace).getListView();
        // the used space row's button, then the confirmation
        BasketJobTest.touch(find(list.getChildAt(0), Button.class));
        // Confirms the wipe in the dialog that the button opened; afterwards the file must be gone
        // and the app stopped.
        BasketJobTest.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(dataFile.exists());
        assertFalse(App.getInstance().isStarted());
    }

    @Test
    public void theStorageLocationChosenBackOnTheManageSpaceScreenIsStored() throws Exception {
        AppHost.launch();
        Activity manageSpace = Robolectric.buildActivity(ManageSpaceActivity.class).setup().get();
        SharedPreferences preferences = App.getInstance().getSharedPreferences(App.PREFERENCES, Context.MODE_PRIVATE);
        Spinner location = find(manageSpace.getWindow().getDecorView(), Spinner.class);
        // Records the spinner's starting choice and the stored location, or -1 when none is
        // stored, so the round trip below can be checked against them.
        String firstChoice = String.valueOf(location.getSelectedItem());
        int firstStored = preferences.getInt(App.PREFERENCES_STORAGE_LOCATION, -1);

        // the external storage is chosen and confirmed, then the first choice again
        choose(location, manageSpace.getString(com.pelmeria.ifxshop.R.string.external));
        // Each change of location is confirmed in a dialog; only after this confirmation is
        // STORAGE_EXTERNAL stored.
        BasketJobTest.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(App.STORAGE_EXTERNAL, preferences.getInt(App.PREFERENCES_STORAGE_LOCATION, -1));
        // Choosing the first option again opens a new confirmation, which must be showing.
        // Confirming it stores the first value again.
        choose(location, firstChoice);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        BasketJobTest.touch(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(firstStored, preferences.getInt(App.PREFERENCES_STORAGE_LOCATION, -1));
    }

    /** Opens the spinner's list by a touch and touches the option. */
    private static void choose(Spinner spinner, String option) {
        // Touching a Spinner opens its drop-down as a popup window; the option is then found by
        // its text in the latest popup's content view.
        BasketJobTest.touch(spinner);
        BasketJobTest.touch(BasketJobTest.find(Shadows.shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), option));
    }

    /** Taps Sync on the account tab's sync information, which starts a sync; returns its list. */
    private static ListView tapSyncOnTheSyncInformation(Activity main) throws Exception {
        // Moves to the account tab and pushes the sync information through an OpenSyncInfoEvent on
        // that tab's top controller.
        BasketJobTest.tapTab(main, "Account");
        NavigationController account = navController(main, "account");
        account.getCurrentViewController().handleEvent(new OpenSyncInfoEvent());
        // Lets the pushed controller become current before it is checked.
        AppHost.settle();
        ViewController syncInfo = account.getCurrentViewController();
        assertTrue(String.valueOf(syncInfo), syncInfo instanceof SyncInformationViewController);

        ListView list = (ListView) syncInfo.getView().findViewById(com.pelmeria.ifxshop.R.id.list);
        // The timestamp before the tap, so a sync that ends within the touch itself still shows up
        // as a newer time.
        long before = App.getInstance().getSyncTimestamp();
        // the second row, below the time of the last sync
        BasketJobTest.touch(list.getChildAt(1));
        // the tap started a sync: it runs still, or it has ended at a new time
        assertTrue(App.getInstance().getSyncService().isSyncInProgress() || App.getInstance().getSyncTimestamp() > before);
        return list;
    }

    /**
     * Unlike AppHost.collectShownTexts, adds every TextView's text, including hidden, empty and
     * untrimmed ones; a null text is added as "null".
     */
    public static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Depth-first search that returns the view itself when it has the type, otherwise the first
     * descendant of that type, or null when there is none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The navigation stack of one of the main activity's tabs. */
    public static NavigationController navController(Activity main, String tab) throws Exception {
        // Reads DefaultMainActivity's private root controller field. main must be a
        // DefaultMainActivity, or Field.get throws IllegalArgumentException.
        Field root = DefaultMainActivity.class.getDeclaredField("_rootViewController");
        root.setAccessible(true);
        Object rootViewController = root.get(main);
        Method getNavController = null;
        // Walks up from the root controller's runtime class to the first class that declares
        // getNavController(String), so a subclass's declaration is found before its parent's.
        for (Class<?> c = rootViewController.getClass(); getNavController == null; c = c.getSuperclass()) {
            try {
                getNavController = c.getDeclaredMethod("getNavController", String.class);
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        // setAccessible lets the call go through even when the method is not public.
        getNavController.setAccessible(true);
        // Returns the navigation stack of the tab named by tab, such as "account" or "catalog".
        return (NavigationController) getNavController.invoke(rootViewController, tab);
    }
}
