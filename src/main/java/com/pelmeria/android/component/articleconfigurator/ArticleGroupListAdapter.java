/*
 * Adapter that shows article groups as plain text rows by name, working from its own copy of an
 * entity list. The constructor registers the adapter as an observer. Each onEntityListUpdated call
 * replaces the copy with a new ArrayList of the list's entities and calls notifyDataSetChanged.
 * getCount, getItem and getView read only that copy.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.component.common.tableviewcells.TableCellUtil;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of article groups; follows updates of the entity list.
 */
public class ArticleGroupListAdapter extends BaseAdapter implements EntityListObserver<ArticleGroup>
{
	private Context _context;
	private List<ArticleGroup> _articleGroups = new ArrayList<ArticleGroup>();

	public ArticleGroupListAdapter(Context context, EntityList<ArticleGroup> articleGroupList)
	{
		_context = context;
		// Until onEntityListUpdated runs, _articleGroups is the empty list from its initializer
		// and getCount returns 0.
		articleGroupList.addObserver(this, true);
	}

	@Override
	public int getCount()
	{
		return _articleGroups.size();
	}

	@Override
	public ArticleGroup getItem(int position)
	{
		return _articleGroups.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row positions double as ids, so an id names a slot in the list rather than a particular
		// group.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String name = getItem(position).getName();
		// A recycled row is updated by looking up its R.id.text TextView, so the cell built by
		// buildTextCell must contain that id.
		View view = convertView;
		if (view == null)
		{
			view = TableCellUtil.buildTextCell(LayoutInflater.from(_context), name);
		}
		else
		{
			((TextView) view.findViewById(R.id.text)).setText(name);
		}
		return view;
	}

	@Override
	public void onEntityListUpdated(EntityList<ArticleGroup> list)
	{
		// Copying means later changes to the collection returned by getEntities do not reach the
		// adapter until the next update.
		_articleGroups = new ArrayList<ArticleGroup>(list.getEntities());
		notifyDataSetChanged();
	}
}
