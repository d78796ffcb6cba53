/*
 * Builds a tappable list row that shows the returns info link text with a caret. On tap it opens
 * the return info's PDF address in whatever app handles a view intent for it.
 */
package com.pelmeria.sonepar.de.component.checkout.remark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.xml.sonepar.de.ReturnInfo;

/**
 * List item to link to returns policy PDF
 */
public class ReturnsInfoListItem extends ListItem {

    private ReturnInfo _returnInfo;

    public ReturnsInfoListItem(Context context, ReturnInfo returnInfo) {
        super(context);
        _returnInfo = returnInfo;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_text_small, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(R.string.returns_info_link);
        ViewGroup caretContainer = (ViewGroup) view.findViewById(R.id.widget_frame);
        // The caret layout is attached inside the row's widget frame, so the caret appears at that
        // frame's place in the row.
        inflater.inflate(R.layout.caret, caretContainer);
        setView(view);
    }

    @Override
    public void onClick() {
        String infoUrl = _returnInfo.getInfoPDF();
        Uri uri = Uri.parse(infoUrl);
        // ACTION_VIEW with the parsed URI lets the system pick the app that displays the document.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }
}
