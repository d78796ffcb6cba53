/*
 * Grid cell for one paper catalog that shows its icon, name, novelty banner, availability overlay,
 * and a download/abort button with a progress bar, and turns taps into open, restore, download or
 * cancel requests. setCellModel binds it to a PaperCatalogCellModel. It then updates from catalog
 * info (always observed), the catalog itself (observed when stored, loading or requested) and the
 * icon image requested from the info. Cells are recycled, so the text view's tag holds the bound
 * model id and stale info callbacks are ignored. The nested factory inflates the layout and fills
 * every view field.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.ProgressBar;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.papercatalog.component.PaperCatalogAlertPresenter;
import com.pelmeria.android.papercatalog.component.PaperCatalogOpener;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;
import com.pelmeria.ifxshop.R;

public class PaperCatalogCell
        implements Cell, PaperCatalogInfoObserver, PaperCatalogObserver, ImageObserver {
    
    /**
     * Size threshold in bytes for the mobile-data warning: 50 × 1024 × 1024 = 52,428,800.
     */
    private static final int PDF_WARN_LIMIT = 50*1024*1024;

    protected Context _context;
    protected ImageView _icon;
    protected ImageView _newBanner;
    protected ImageView _downloadButton;
    protected ProgressBar _progressBar;
    protected ImageView _overlay;
    /**
     * True while the button shows the abort icon and the progress bar is visible;
     * setViewToDownloadState sets it, and resetCell or an available-catalog update clears it.
     */
    protected boolean _downloading;
    protected TextView _text;
    protected View _view;
    protected PaperCatalogAlertPresenter _paperCatalogAlertPresenter;

    protected PaperCatalogAvailabilityStrategy _availabilityStrategy;

    protected PaperCatalogCellModel _paperCatalogCellModel;
    protected PaperCatalogInfo _paperCatalogInfo;

    public PaperCatalogCell(Context context, PaperCatalogAvailabilityStrategy availabilityStrategy) {
        _context = context;
        _availabilityStrategy = availabilityStrategy;
    }

    public View getView() {
        return _view;
    }

    public void onImageUpdated(Image image) {
        // An image can arrive for an icon requested before the cell was rebound, so only an image
        // whose id matches the current info is shown; a matching image that is not available falls
        // back to the placeholder.
        boolean matches = _paperCatalogInfo.getImageId() == image.getImageId();

        if (matches) {
            if (image.isAvailable()) {
                setIconImage(image);
            } else {
                setIconImage(null);
            }
        }
    }

    public void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo) {
        _paperCatalogInfo = paperCatalogInfo;
        onObjectUpdated();
    }

    public void onPaperCatalogProgressChanged(float progress, int loadedBytes, int contentLength) {
        // Progress can arrive before this cell switched its view, for example when it observes a
        // catalog that is already loading, so the first callback puts the view into download
        // state.
        if (!_downloading) {
            setViewToDownloadState();
        }

        progressChanged(progress);
    }

    public void onPaperCatalogUnavailable(int id, int state, int error) {
        // Error 0 shows no alert, and without a presenter nothing is shown; in every case the cell
        // is then reset to its download button.
        if (error != 0 && _paperCatalogAlertPresenter != null) {
            String text;
            switch (error) {
            case 1:
                text = _context.getString(R.string.pdf_load_error);
                break;
            case 2:
                String name = null;
                // The info may not have arrived yet, in which case the message is formatted with a
                // null name.
                if (_paperCatalogInfo != null) {
                    name = _paperCatalogInfo.getName();
                }
                
                text = _context.getString(R.string.loading_error_no_connection, name);
                break;
            case 3:
                text = _context.getString(R.string.maintenance_mode);
                break;
            case 4:
            case 5:
            case 7:
                text = _context.getString(R.string.loading_error_remote);
                break;
            case 6:
                text = _context.getString(R.string.loading_error_no_space);
                break;
            default:
                text = _context.getString(R.string.loading_error_unknown);
                break;
            }

            _paperCatalogAlertPresenter.showErrorAlert(text);
        }

        resetCell();
    }

    public void onPaperCatalogUpdated(PaperCatalog paperCatalog) {
        // An available catalog hides both download controls and a loading one shows them; any
        // other state leaves the view as it is.
        if (paperCatalog.isAvailable()) {
            _downloadButton.setVisibility(View.GONE);
            _progressBar.setVisibility(View.GONE);
            _downloading = false;
        } else if (paperCatalog.isLoading()) {
            setViewToDownloadState();
        }
    }

    public void setCellModel(Object cellModel) {
        PaperCatalogCellModel paperCatalogCellModel = (PaperCatalogCellModel)cellModel;
        // Rebinding the same model does nothing, so repeated binds neither reset the view nor
        // register duplicate observers.
        if (paperCatalogCellModel != _paperCatalogCellModel) {
            if (_paperCatalogCellModel != null) {
                // Observers come off the previous model first; otherwise a recycled cell would
                // keep getting callbacks for the catalog it showed before.
                _paperCatalogCellModel.removePaperCatalogObserver(this);
                _paperCatalogCellModel.removePaperCatalogInfoObserver(this);
            }

            _paperCatalogCellModel = paperCatalogCellModel;

            setIconImage(null);
	        _text.setText(null);

            progressChanged(0.0f);
            resetCell();
			// The tag records which model the views belong to; onObjectUpdated compares it with
			// the model id before applying info.
			_text.setTag(_paperCatalogCellModel.getId());
            
            // Observe paper catalog cell model?
            if ((_paperCatalogCellModel.paperCatalogExists() && !_paperCatalogCellModel.isPaperCatalogAvailable()) ||
                _paperCatalogCellModel.isPaperCatalogLoading()) {
                // A new model holds no catalog observable yet, so both state checks return false
                // and the condition becomes paperCatalogExists(). A stored catalog is therefore
                // observed, which calls PaperCatalog.load.
                _paperCatalogCellModel.addPaperCatalogObserver(this, true);
            }

            // Always observe paper catalog info
            _paperCatalogCellModel.addPaperCatalogInfoObserver(this, true);
        }
    }

    /**
     * Does nothing until info has arrived. After that the branches are tried in order: blocked by
     * the availability strategy, stored but not open (observing loads it), open (passed to the
     * opener), loading (cancelled), and otherwise a download is started.
     */
    public void onItemClick(final Context context, int position, PaperCatalogOpener paperCatalogOpener) {
        if (_paperCatalogInfo != null) {
            // Available?
            if (!_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo)) {
                _availabilityStrategy.unavailablePaperCatalogClicked();
                return;
            }

            // A catalog observable that is not set counts as not available, so a stored catalog
            // that was never observed takes this restore branch.
            if (_paperCatalogCellModel.paperCatalogExists() && !_paperCatalogCellModel.isPaperCatalogAvailable()) {
                // Click to restore
                _paperCatalogCellModel.addPaperCatalogObserver(this, true);
            } else if (_paperCatalogCellModel.isPaperCatalogAvailable()) {
                // Open book
                paperCatalogOpener.openBook(position, _paperCatalogInfo, _paperCatalogCellModel.getPaperCatalog());
            } else if (_paperCatalogCellModel.isPaperCatalogLoading()) {
                // Abort
                _paperCatalogCellModel.cancelLoadPaperCatalog();
            } else {
                ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conMan.getActiveNetworkInfo();
                // With no active network the connection counts as not mobile.
                boolean gprs = (info != null) ? info.getType() == ConnectivityManager.TYPE_MOBILE : false;
                int fileSize = _paperCatalogInfo.getSize();
                
                boolean limitDownloadOverGPRS = false;

                if (gprs && fileSize > PDF_WARN_LIMIT && limitDownloadOverGPRS) {
                    String title = context.getResources().getString(R.string.pdf_load_warning_title);
                    int sizeInMb = Math.round(fileSize / (1024 * 1024f));
                    String text = String.format(context.getResources().getString(R.string.pdf_load_warning_text), sizeInMb);
                    
                    if (_paperCatalogAlertPresenter != null) {
                        _paperCatalogAlertPresenter.showAlert(title, text, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paperCatalogAlertPresenter, int i) {
                                setViewToDownloadState();
                                _paperCatalogCellModel.addPaperCatalogObserver(PaperCatalogCell.this, true);
                            }
                        });
                    }
                } else {
                    // Load PDF
                    setViewToDownloadState();
                    // Adding the observer calls PaperCatalog.load; the view is switched first so
                    // the abort icon and progress bar show at once.
                    _paperCatalogCellModel.addPaperCatalogObserver(this, true);
                }
            }
        }
    }
    
    public void progressChanged(final float progress) {
        // View.post runs the update on the UI thread, so progress callbacks from any thread can
        // call this directly.
        _progressBar.post(new Runnable() {
            public void run() {
                    _progressBar.setProgress(progress);
            }
        });
    }

    public void setView(View view) {
        _view = view;
    }

    protected void onObjectUpdated() {
        // A null tag means no model has been bound. The Integer cast is unboxed, so the ids are
        // compared by value, not by reference.
        boolean matches = _text.getTag() != null ? (Integer)_text.getTag() == _paperCatalogCellModel.getId() : false;
        
        if (matches) {
            // Info that is not available leaves the view as reset, with the placeholder icon and
            // an empty name.
            if (_paperCatalogInfo.isAvailable()) {
                App app = App.getInstance();
                ImageSize imageSize = app.getImageSizeManager().getDepartmentIconSize(_context, 1);
                // The image comes back later through onImageUpdated, where it is matched by image
                // id.
                _paperCatalogInfo.loadImage(imageSize, this);
                _text.setText(_paperCatalogInfo.getName());

                // Show new icon?
                if (_paperCatalogInfo.noveltyUntil() > System.currentTimeMillis()) {
                    // noveltyUntil is compared with the current epoch time in milliseconds, and
                    // the banner shows until that moment passes.
                    _newBanner.setVisibility(View.VISIBLE);
                } else {
                    _newBanner.setVisibility(View.GONE);
                }
                
                // A catalog the strategy blocks gets the overlay and no download button; an
                // allowed one shows the button only while no catalog is stored locally.
                if (_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo)) {
                    _overlay.setVisibility(View.GONE);

                    if (_paperCatalogCellModel.paperCatalogExists()) {
                        _downloadButton.setVisibility(View.GONE);
                    } else {
                        _downloadButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    _overlay.setVisibility(View.VISIBLE);
                    _downloadButton.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void resetCell() {
        // Runs after a failure and on every rebind, so the button always returns to the download
        // icon with progress hidden and zeroed.
        _downloadButton.setImageResource(R.drawable.pdf_download);
        _downloadButton.setVisibility(View.VISIBLE);
        _progressBar.setVisibility(View.GONE);
        _progressBar.setProgress(0.0f);
        _downloading = false;
    }

    protected void setIconImage(Image image) {
        if (image != null) {
            _icon.setImageBitmap(image.getBitmap());
        } else {
            _icon.setImageResource(R.drawable.department_grid_placeholder);
        }

        // Set highest quality item scaling filter
        Drawable drawable = _icon.getDrawable();

        // Dithering and anti-aliasing are set only on a BitmapDrawable and other drawables are
        // left unchanged; invalidate redraws the icon with the new flags.
        if (drawable instanceof BitmapDrawable) {
            drawable.setDither(true);
            ((BitmapDrawable)drawable).setAntiAlias(true);

            _icon.invalidate();
        }
    }

    protected void setViewToDownloadState() {
        // The abort icon matches onItemClick, which cancels when the model reports loading.
        _downloadButton.setImageResource(R.drawable.pdf_abort);
        _downloadButton.setVisibility(View.VISIBLE);
        _downloading = true;
        _progressBar.setVisibility(View.VISIBLE);
    }


    public static class PaperCatalogCellFactory extends CellFactoryBase {
        protected Context _context;
        protected LayoutInflater _layoutInflater;
        private PaperCatalogAlertPresenter _paperCatalogAlertPresenter;
        private PaperCatalogAvailabilityStrategy _availabilityStrategy;

        public PaperCatalogCellFactory(Context context,
                PaperCatalogAlertPresenter paperCatalogAlertPresenter,
                PaperCatalogAvailabilityStrategy availabilityStrategy) {
            _context = context;
            _layoutInflater = LayoutInflater.from(context);
            _paperCatalogAlertPresenter = paperCatalogAlertPresenter;
            _availabilityStrategy = availabilityStrategy;
        }

        /**
         * There is a single layout type; createCell ignores its argument and always inflates the
         * grid layout.
         */
        public int getLayoutType() {
            return 1;
        }

        public Cell createCell(int layoutType) {
            View view = _layoutInflater.inflate(R.layout.list_item_paper_catalog_grid, null);
            // The constructor leaves every view field null; the nested factory assigns them
            // directly here.
            PaperCatalogCell cell = new PaperCatalogCell(_context, _availabilityStrategy);
            cell._paperCatalogAlertPresenter = _paperCatalogAlertPresenter;
            cell._text = (TextView) view.findViewById(R.id.text);
            cell._icon = (ImageView) view.findViewById(R.id.icon);
            cell._newBanner = (ImageView) view.findViewById(R.id.new_banner);
            cell._downloadButton = (ImageView) view.findViewById(R.id.pdf_download_button);
            // Moved in front of its siblings so the button draws above the icon.
            cell._downloadButton.bringToFront();
            cell._progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            cell._overlay = (ImageView) view.findViewById(R.id.overlay);

            // The root view's tag holds the cell, so code that has only the view can get back to
            // it.
            view.setTag(cell);

            View pdfBadge = view.findViewById(R.id.pdf_badge);
            pdfBadge.setVisibility(View.VISIBLE);
            pdfBadge.bringToFront();

            cell.setView(view);
            return cell;
        }
    }
}
