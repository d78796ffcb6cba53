/*
 * Builds a list row for an order position whose article is unavailable. The constructor inflates
 * the row and hands the name text view to a controller that fills it from the position. When the
 * layout has a checkbox frame, it also creates a checkbox controller whose visibility depends on
 * the configured mode. setCellModel then unwraps the position from the cell model and, if a
 * checkbox controller exists, binds the model's selection state to it.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.sonepar.de.component.catalog.tableviewcells.article.SoneparDEUnavailableArticlePositionController;

/**
 * Generates a cell view for an unavailable article position, with an optional selection checkbox
 */
public class SoneparDEUnavailableArticlePositionCell implements Cell
{
    private View _view;

    private PositionCellModel _model;

    private SoneparDEUnavailableArticlePositionController _unavailableArticlePositionController;

    private CheckBoxController _checkBoxController;

    private CellConfiguration _config;

    private Context _context;

    //=========================================================================
    // C'Tor
    //=========================================================================
    @SuppressLint("InflateParams")
    public SoneparDEUnavailableArticlePositionCell(Context context, EventHandler eventHandler, CellConfiguration config)
    {
        _context = context;
        _config = config;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root only gets its layout parameters once the caller
        // of getView attaches it.
        View view = inflater.inflate(R.layout.list_item_unavailable_article_position, null);
        TextView name = (TextView)view.findViewById(R.id.text2);
        _unavailableArticlePositionController = new SoneparDEUnavailableArticlePositionController(context, name);

        ViewGroup checkBoxFrame = (ViewGroup)view.findViewById(R.id.checkbox_frame);
        // The frame is optional in this layout; when it is absent no checkbox controller is made
        // and the row shows no checkbox, whatever the mode.
        if (checkBoxFrame != null)
        {
            _checkBoxController = new CheckBoxController(_context, checkBoxFrame);
            // checkbox is only shown in mode 1
            boolean visible = (_config.getMode() == 1);
            // Visibility is fixed once here from the configuration and setCellModel never changes
            // it, so the cell keeps the same checkbox visibility for every position it later
            // shows.
            _checkBoxController.setCheckBoxVisible(visible);
        }

        setView(view);
    }

    //=========================================================================
    // Cell Implementation
    //=========================================================================
    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void setCellModel(Object model)
    {
        // The model must be a PositionCellModel whose position is an UnavailableArticlePosition;
        // otherwise either cast throws a ClassCastException.
        _model = (PositionCellModel)model;

        UnavailableArticlePosition unavailablePosition = (UnavailableArticlePosition)_model.getPosition();

        _unavailableArticlePositionController.setPosition(unavailablePosition);
        // The selection model is skipped when the layout had no checkbox frame, because
        // _checkBoxController was never assigned.
        if (_checkBoxController != null)
        {
            _checkBoxController.setSelectionModel(_model.getSelectionModel());
        }
    }

    //=========================================================================
    // Private
    //=========================================================================
    private void setView(View view)
    {
        _view = view;
    }
}
