package com.pelmeria.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.StartActivity;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.stubs.shopserver.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The host's part of a start: as the launcher would, it creates the manifest's launcher activity
 * in the manifest's application, lets the main thread run, and hands on each activity that the
 * app starts, until the app has nothing more to start.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the app from its launcher activity; returns the activity on top when it settles. */
    public static Activity launch() {
        // each launch is a new process of the app: its static "main activity started" flag is clear
        StartActivity.reset();
        // nor a paper catalog open or cached
        PaperCatalogManager.getInstance().clearCache();
        PaperCatalogManager.getInstance().setCurrentPdf(0, null, null);
        Activity top = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            settle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(top).getNextStartedActivity();
            }
            if (next == null && chooseFirstInShownList()) {
                continue;
            }
            if (next == null) {
                // the start activity hands on once the shop is set up, which may take a while
                if (round > 5 && !(top instanceof StartActivity)) {
                    break;
                }
                continue;
            }
            top = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return top;
    }

    /** Starts the shop server replacement where host_name points, trusted as the device trusts the shop. */
    public static ShopServer startShopServer() throws IOException {
        String hostName = RuntimeEnvironment.getApplication().getString(com.pelmeria.ifxshop.R.string.host_name);
        ShopServer server = ShopServer.start(Integer.parseInt(hostName.substring(hostName.indexOf(':') + 1)), true);
        ShopServer.trustInThisProcess();
        return server;
    }

    /** As a user would: picks the first entry of a shown list dialog (the shop choice) and confirms. */
    private static boolean chooseFirstInShownList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return false;
        }
        ListView list = ((AlertDialog) dialog).getListView();
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return false;
        }
        BasketJobTest.touch(list.getChildAt(0));
        BasketJobTest.touch(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        return true;
    }

    /** Lets the main looper run what the app posted, with background work given time to end. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the screen shows, in the order of the view tree. */
    public static void collectShownTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app started an activity that it does not hold: " + intent, e);
        }
    }
}
