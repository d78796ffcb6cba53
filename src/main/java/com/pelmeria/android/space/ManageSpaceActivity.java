/*
 * Builds a two-row settings screen for app data. The first row shows how much space the internal
 * and external data directories use, with a Clear button. The second row has a spinner that picks
 * auto, internal or external storage. Both row views are inflated once in onCreate and handed
 * as-is to ListItemAdapter. Pressing Clear, or confirming a spinner change, runs deleteData and
 * then stopApp. updateUsedSpace sets the two directory fields that deleteData removes, so it has
 * to run first, as onCreate does.
 */
package com.pelmeria.android.space;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageSpaceActivity extends ListActivity {
    private final static boolean LOG_DEBUG = false;

    private UserDefaults _userDefaults;
    private Spinner _spinner;
    private int _selectedLocation;
    private File _internalDataDir;
    private File _externalDataDir;
    private TextView _usedSpaceTextView;
    private ArrayList<View> _items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        _items = new ArrayList<>();
        View item = getLayoutInflater().inflate(R.layout.manage_space_list_item_text_two_lines, null);
        TextView textView = (TextView) item.findViewById(R.id.text1);
        textView.setText(R.string.used_space);

        // Must be assigned before updateUsedSpace runs, because that method writes the size text
        // into this view.
        _usedSpaceTextView = (TextView) item.findViewById(R.id.text2);

        // Besides filling in the size text, this sets _internalDataDir and _externalDataDir, which
        // deleteData later depends on.
        updateUsedSpace();

        ViewGroup frame = (ViewGroup) item.findViewById(R.id.widget_frame);
        Button button = new Button(this);
        button.setText(R.string.clear);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDataDialog();
            }
        });

        frame.addView(button);

        _items.add(item);

        // Created before the stored storage location is read below.
        _userDefaults = Factory.instance.create(UserDefaults.class, this);

        item = getLayoutInflater().inflate(R.layout.manage_space_list_item_text, null);
        textView = (TextView) item.findViewById(R.id.text);
        textView.setText(R.string.data_storage_location);

        frame = (ViewGroup) item.findViewById(R.id.widget_frame);

        _spinner = new Spinner(this);
        String[] options = new String[]{getString(R.string.auto), getString(R.string.internal), getString(R.string.external)};
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        _spinner.setAdapter(adapter);

        // Spinner positions are 0 auto, 1 internal, 2 external, while the stored
        // value is App.STORAGE_INTERNAL or App.STORAGE_EXTERNAL. A missing key or any
        // other stored value shows auto.
        _selectedLocation = 0;
        if (_userDefaults.contains(App.PREFERENCES_STORAGE_LOCATION)) {
            // The -1 default is never used, because the contains check above guarantees the key
            // exists.
            int storage = _userDefaults.getInt(App.PREFERENCES_STORAGE_LOCATION, -1);
            if (storage == App.STORAGE_INTERNAL) {
                _selectedLocation = 1;
            }
            if (storage == App.STORAGE_EXTERNAL) {
                _selectedLocation = 2;
            }
        }

        // Sets the selection before the listener is attached. Any later report of this same
        // position is ignored by selectOption, because it equals _selectedLocation, so no dialog
        // opens.
        _spinner.setSelection(_selectedLocation);

        _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectOption(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        frame.addView(_spinner);

        _items.add(item);

        // The adapter serves the two prebuilt row views in the order they were added: used space
        // first, then storage location.
        setListAdapter(new ListItemAdapter(_items));
    }

    @SuppressLint("DefaultLocale")
    private String bytesToMBString(long bytes) {
        // Divides by 1024 * 1024 and keeps one decimal; for example, 1572864 bytes gives "1.5MB".
        // With no locale given, the decimal separator follows the device's default locale.
        return String.format("%.1fMB", ((float) bytes) / (1024 * 1024));
    }

    /**
     * Serves a fixed list of ready-made views. getView ignores convertView and returns the same
     * instance for a position every time, and each item id is its position.
     */
    private static class ListItemAdapter extends BaseAdapter {

        private List<View> items;

        public ListItemAdapter(List<View> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position);
        }
    }

    /**
     * Every preference except the storage key is cleared, so the storage choice survives a data
     * wipe.
     */
    private void deleteData() {

        _userDefaults.clearAllExcept(Collections.singletonList(App.PREFERENCES_STORAGE_LOCATION));

        // The internal directory is deleted only if it exists.
        if (_internalDataDir.exists()) {
            FileUtil.delete(_internalDataDir);
        }

        // External data is touched only when external storage is mounted and the directory exists;
        // otherwise it is left alone.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (_externalDataDir.exists()) {
                FileUtil.delete(_externalDataDir);
            }
        }
    }

    private void selectOption(final int position) {

        // Confirming or cancelling sets the spinner back to _selectedLocation, and the spinner
        // reports that selection again. This check keeps that report from reopening the dialog.
        if (position != _selectedLocation) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.clear_data);
            builder.setMessage(R.string.confirm_change_storage_location);
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteData();
                    // Maps the spinner position back to the stored value: 1 to internal, 2 to external, and 0
                    // removes the key for auto.
                    switch (position) {
                        case 0:
                            _userDefaults.remove(App.PREFERENCES_STORAGE_LOCATION);
                            break;

                        case 1:
                            _userDefaults.putInt(App.PREFERENCES_STORAGE_LOCATION, App.STORAGE_INTERNAL);
                            break;

                        case 2:
                            _userDefaults.putInt(App.PREFERENCES_STORAGE_LOCATION, App.STORAGE_EXTERNAL);
                            break;
                    }

                    // The confirmed choice becomes the saved one that later changes compare against.
                    _selectedLocation = position;
                    // Refreshes the size row and stops the running App so the new location takes
                    // effect.
                    stopApp();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining puts the spinner back on the saved choice, so it never shows a
                    // location that was not confirmed.
                    _spinner.setSelection(_selectedLocation);
                }
            });
            // Dismissing with back or an outside touch restores the spinner the same way Cancel
            // does.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    _spinner.setSelection(_selectedLocation);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void showClearDataDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_data);
        builder.setMessage(R.string.confirm_clear_data);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteData();
                stopApp();
            }
        });
        // Cancel only dismisses the dialog; nothing is deleted.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        // A touch outside closes the dialog without deleting anything, the same as Cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void stopApp() {
        // Recomputes the sizes first so the row shows what is left after deletion.
        updateUsedSpace();
        App app = (App) getApplication();
        if (app.isStarted()) {
            app.stop();
        }
    }

    private void updateUsedSpace() {

        // Context.getDir creates the directory if it is missing, so the internal size is always
        // measured.
        _internalDataDir = getDir(App.DATA_DIR_NAME, MODE_PRIVATE);

        File externalRootDir = Environment.getExternalStorageDirectory();
        // Points at Android/data/<package>/files/<DATA_DIR_NAME> under the external storage root.
        _externalDataDir = new File(externalRootDir, "/Android/data/" + getPackageName() + "/files/" + App.DATA_DIR_NAME);

        long internalUsedSpace = FileUtil.getDirSize(_internalDataDir);
        // Stays 0 when the external directory does not exist, so the row shows 0.0MB for it.
        long externalUsedSpace = 0;
        if (_externalDataDir.exists()) {
            externalUsedSpace = FileUtil.getDirSize(_externalDataDir);
        }

        _items = new ArrayList<>();
        // Produces text such as "<internal>: 1.5MB, <external>: 0.0MB", using the localized labels
        // from R.string.internal and R.string.external.
        String usedSpace = getString(R.string.internal) + ": " + bytesToMBString(internalUsedSpace) + ", " + getString(R.string.external) + ": " + bytesToMBString(externalUsedSpace);
        _usedSpaceTextView.setText(usedSpace);
    }
}
