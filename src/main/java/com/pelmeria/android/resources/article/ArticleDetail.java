/*
 * Holds what an article's detail view needs: image ids, the cell groups that lay the view out, an
 * optional URL and a fields object. All four fields are fixed at positions 0 to 3 and only have
 * getters here. toString prints one line per cell group so a layout can be read in logs.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetail implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Ids of the images of the article. */
    @SerializableField (position = 0, type = 18, lengthType = 2)
    private int[] _imageIds;

    /** The cell groups describing the layout of the detail view. */
    @SerializableField (position = 1, type = 23, lengthType = 0)
    private CellGroup[] _cellGroups;

    /**
     * Optional, unlike the other three fields, and the only one toString does not print.
     */
    @SerializableField (position = 2, type = 13, lengthType = 2, optional = true)
    private String _url;

    @SerializableField (position = 3, type = 22)
    private ArticleDetailFields _fields;

    @Override
    public int hashCode()
    {
        // Starts from 23 and folds in each field in declaration order through HashCodeUtil.hash.
        int result = 23;
        result = HashCodeUtil.hash(result, _imageIds);
        result = HashCodeUtil.hash(result, _cellGroups);
        result = HashCodeUtil.hash(result, _url);
        result = HashCodeUtil.hash(result, _fields);
        return result;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("ArticleDetail: imageIds=").append(Arrays.toString(_imageIds));

        // The cell group section is skipped when the array is null, which keeps toString from
        // failing on it.
        if(_cellGroups != null)
        {
            buffer.append(", cellGroups count=" + _cellGroups.length + ":\n");
            for(int f = 0; f < _cellGroups.length; f++)
            {
                // Each group goes on its own indented line, tagged with its array index.
                buffer.append("  CellGroup [" + f + "]: " + _cellGroups[f] + "\n");
            }
        }

        buffer.append("fields=").append(_fields);

        return buffer.toString();
    }

    public CellGroup[] getCellGroups()
    {
        return _cellGroups;
    }

    public ArticleDetailFields getFields()
    {
        return _fields;
    }

    public int[] getImageIds()
    {
        return _imageIds;
    }

    public String getUrl()
    {
        return _url;
    }
}
