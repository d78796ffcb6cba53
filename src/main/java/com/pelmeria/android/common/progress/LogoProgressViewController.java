/*
 * Provides the view for a logo-only progress screen. onCreateView inflates the sync screen layout,
 * keeps its logo image, fills it in and hides the progress bar and text. updateLogo asks a
 * SyncLogoStrategy built by the shared Factory for a drawable resource id. Both public methods do
 * nothing until the view has been created, since the image field is set only there.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class LogoProgressViewController extends ViewControllerBase
{
    private static final boolean LOG_DEBUG = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        // Inflated without a parent, so the layout's root layout params are not applied here.
        View view = layoutInflater.inflate(R.layout.syncscreen, null);

        _logoImageView = (ImageView) view.findViewById(R.id.sync_logo);
        updateLogo();
        // Only the logo stays visible; this screen shows no progress bar or text.
        view.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.text).setVisibility(View.INVISIBLE);
        return view;
    }

    public void updateLogo()
    {
        if (_logoImageView != null) {
            Context context = getContext();
            // A new strategy is created on each call, so a logo change takes effect the next time
            // updateLogo runs.
            SyncLogoStrategy strategy = Factory.instance.create(SyncLogoStrategy.class, context);
            _logoImageView.setImageResource(strategy.getLogo(context));
        }
    }

    public void setLogoVisibility(int visibility)
    {
        if (_logoImageView != null) {
            _logoImageView.setVisibility(visibility);
        }
    }

    private ImageView _logoImageView;
}
