/*
 * Runs a full-screen camera barcode scanner: every decoded code is turned into a Barcode, beeped,
 * tracked, and passed to a handler chain built from BarcodeConfiguration. Catalog search results
 * for departments and articles come back through onSearchResultsAvailable and are shown in a list
 * that stays hidden until results arrive and hides again when the camera view is tapped. A picked
 * list item or a Serializable event becomes the activity result, which ZXingScanHelper reads.
 * Decoding pauses and resumes through pauseScanning, resumeScanning and a fixed delay after each
 * handled code. onCreate must finish first, because the callback and every lifecycle method use
 * the fields it sets.
 */
package com.pelmeria.scanner.zxing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.ResultPoint;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.component.scanner.BarcodeConfiguration;
import com.pelmeria.android.component.scanner.BarcodeHandlerChain;
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate;
import com.pelmeria.android.component.scanner.BeepManager;
import com.pelmeria.android.component.scanner.SearchResultHandler;
import com.pelmeria.android.component.search.CatalogSearchEngine;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.scanner.zxing.result.ZXingResultsActivity;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.Serializable;
import java.util.List;

public class ZXingActivity
extends ActivityBase
implements DecoratedBarcodeView.TorchListener,
		   SearchEngine.SearchEngineResultListener<CatalogSearchResult>,
		   AdapterView.OnItemClickListener,
		   BarcodeHandlerDelegate,
		   EventHandler {
	// ================================================================================
	// Constants
	// ================================================================================

	private static final boolean LOG_DEBUG = false;

	/**
	 * Intent extra holding the TrackContext for screen-view tracking; onCreate falls back to
	 * SoftwareScanner when it is absent.
	 */
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";

	/**
	 * Result extra keys that ZXingScanHelper checks, with the article id tested before the
	 * department id.
	 */
	public static final String DEPARTMENT_ID = "departmentId";
	public static final String ARTICLE_ID = "articleId";

	/**
	 * Pause before decoding restarts after a handled code, so a code still in front of the camera
	 * is not handled again at once.
	 */
	private static final int SCAN_DELAY = 1500; // Delay in milliseconds

	// ================================================================================
	// Member Variables
	// ================================================================================

	protected SearchEngine<CatalogSearchResult> _searchEngine;
	/**
	 * Query saved from the search engine on pause; nothing in this class reads it back.
	 */
	protected String _savedQuery;

	private TrackContext _trackContext;
	private CompoundBarcodeView _barcodeScannerView;
	private ImageButton _switchFlashlightButton;
	private boolean _isFlashEnabled;

	private SearchResultHandler _searchResultHandler;
	private View _resultView;
	protected ListView _listView;
	protected CatalogSearchResultsAdapter _adapter;
	protected Handler _handler;
	private BeepManager _beepManager;
	private BarcodeHandlerChain _handlerChain;
	/**
	 * Handles each decoded code. A code the chain rejects leaves decoding running, while a handled
	 * one stops decoding and restarts it SCAN_DELAY ms later on the view's thread.
	 */
	private BarcodeCallback _callback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			Barcode barcode = ZXingBarcodeFactory.build(
					result.getText(),
					result.getBarcodeFormat()
			);
			_beepManager.beep();

			getApp().getTracker().trackScanEvent(barcode);

			boolean isHandled = _handlerChain.handleBarcode(barcode, ZXingActivity.this);
			if (isHandled) {
				_barcodeScannerView.getBarcodeView().stopDecoding();
				_barcodeScannerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						_barcodeScannerView.getBarcodeView().decodeContinuous(_callback);
					}
				}, SCAN_DELAY);
			}
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		}
	};

	// ================================================================================
	// Public Methods
	// ================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zxing);
		// The orientation is locked for the whole scan and released again in onDestroy.
		lockScreenOrientation();

		_trackContext = IntentUtil.getSerializableExtra(
				getIntent(),
				EXTRA_TRACK_CONTEXT,
				DefaultTrackContext.SoftwareScanner
		);

		_barcodeScannerView = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
		_barcodeScannerView.setTorchListener(this);

		_resultView = findViewById(R.id.resultsView);
		_resultView.setVisibility(View.GONE);

		_listView = (ListView) _resultView.findViewById(R.id.list);

		_barcodeScannerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_resultView.setVisibility(View.GONE);
			}
		});

		_switchFlashlightButton = (ImageButton) findViewById(R.id.switch_flashlight);

		// Without a flash on the device the torch button is hidden, so switchFlashlight is not
		// reached through it.
		if (!hasFlash()) {
			_switchFlashlightButton.setVisibility(View.GONE);
		}

		_handler = new Handler();
		// This activity is the result listener, so the engine's results arrive in
		// onSearchResultsAvailable.
		_searchEngine = new CatalogSearchEngine(getApp(), new int[]{ ResourceId.DEPARTMENT, ResourceId.ARTICLE }, this);
		// Decoding starts here, but the chain used by the callback is only built below; both are
		// set before onCreate returns.
		_barcodeScannerView.decodeContinuous(_callback);
		_adapter = new CatalogSearchResultsAdapter(
						getApp(),
						this,
						null,
						64,
				        trackCategory(),
				        trackContext()
				   );
		_listView.setAdapter(_adapter);
		_listView.setOnItemClickListener(this);

		_searchResultHandler = new SearchResultHandler();

		_beepManager = new BeepManager(this);

		BarcodeConfiguration barcodeConfig = Factory.instance.create(BarcodeConfiguration.class);
		// The chain gets the search engine and this activity as BarcodeHandlerDelegate and
		// EventHandler, so a handler can pause or resume scanning or end the scan with an event.
		_handlerChain = barcodeConfig.createBarcodeHandlerChain(_searchEngine, this, this);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The search stops before its query is saved, and the camera is released before
		// super.onPause.
		_searchEngine.stopSearch();
		_savedQuery = getQuery();
		_barcodeScannerView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getApp().getTracker().trackAppView(trackCategory(), _trackContext);
		_barcodeScannerView.resume();
	}

	/**
	 * Toggles the torch on a local flag instead of asking the view. The button icon changes later,
	 * in onTorchOn and onTorchOff.
	 */
	public void switchFlashlight(View view) {
		if (_isFlashEnabled) {
			_barcodeScannerView.setTorchOff();
		} else {
			_barcodeScannerView.setTorchOn();
		}

		_isFlashEnabled = !_isFlashEnabled;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets each key first, and the activity's default handling runs only if
		// the view does not consume it.
		return _barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	// ================================================================================
	// DecoratedBarcodeView.TorchListener Methods
	// ================================================================================

	@Override
	public void onTorchOn() {
		_switchFlashlightButton.setImageResource(R.drawable.ic_flash_off);
	}

	@Override
	public void onTorchOff() {
		_switchFlashlightButton.setImageResource(R.drawable.ic_flash_on);
	}

	// ==============================================================================
	// SearchEngine.SearchEngineResultListener Methods
	// ==============================================================================

	@Override
	public void onSearchResultsAvailable(CatalogSearchResult searchResults) {
		// The handler receives the result view and adapter, so it controls whether the hidden list
		// is shown.
		_searchResultHandler.handle(searchResults, _searchEngine, this, _resultView, _adapter);
	}

	// ==============================================================================
	// Implementation
	// ==============================================================================

	protected String getQuery() {
		return _searchEngine.getQuery();
	}

	protected TrackCategory trackCategory() {
		return DefaultTrackCategory.SoftwareScanner;
	}

	protected TrackContext trackContext() {
		return DefaultTrackContext.SoftwareScanner;
	}

	private boolean hasFlash()
	{
		return (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH));
	}

	private void lockScreenOrientation() {
		setRequestedOrientation(DisplayUtil.getDisplayOrientation(this));
	}

	@Override
	public void pauseScanning() {
		_barcodeScannerView.getBarcodeView().stopDecoding();
	}

	@Override
	public void resumeScanning() {
		_barcodeScannerView.getBarcodeView().decodeContinuous(_callback);
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean isHandledEvent = false;

		if (event != null && event instanceof Serializable) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("resultEvent", (Serializable) event);
			setResult(RESULT_OK, returnIntent);

			finish();
			isHandledEvent = true;
		}

		return isHandledEvent;
	}

	@Override
	public void clearResult() {
	}

	@Override
	public void onItemClick(AdapterView<?> as, View view, int position, long id) {
		ListAdapter adapter = ((ListView) as).getAdapter();
		Object obj = adapter.getItem(position);

		if (obj != null) {
			Intent data = new Intent(this, ZXingResultsActivity.class);

			if (obj instanceof StandardArticle) {
				data.putExtra(ARTICLE_ID, ((StandardArticle) obj).getArticleId());
				setResult(RESULT_OK, data);
			} else if (obj instanceof Department) {
				data.putExtra(DEPARTMENT_ID, ((Department) obj).getDepartmentId());
				setResult(RESULT_OK, data);
			}

			if (getApp().isTablet()) {
				finish();
			} else {
				startActivity(data);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action-bar up arrow enabled in onCreate closes the scanner without setting a
			// result.
			case android.R.id.home:
				finish();
				return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
