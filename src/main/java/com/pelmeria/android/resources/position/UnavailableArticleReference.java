/*
 * Refers to an article identified by a raw byte array id plus an article number string, with
 * getType reporting 3. equals and hashCode compare the id by array content and treat a null
 * article number as a value of its own.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.util.IdUtil;

import java.util.Arrays;

public class UnavailableArticleReference extends Reference implements IFXCloneable {

    @SerializableField(position = 0, type = 17)
    protected byte[] _articleId;

    @SerializableField(position = 1, type = 13)
    protected String _articleNumber;


    public UnavailableArticleReference() {
        super();
    }


    /**
     * Copies only the article number; the article id stays null in the new object.
     */
    public UnavailableArticleReference(UnavailableArticleReference src) {
        _articleNumber = src._articleNumber;
    }


    @Override
    public UnavailableArticleReference clone() throws CloneNotSupportedException {
        // Object.clone copies the field references, so the original and the clone share one
        // article id array; writing into it through either changes both.
        return (UnavailableArticleReference) super.clone();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UnavailableArticleReference that = (UnavailableArticleReference) o;

        if (!Arrays.equals(_articleId, that._articleId)) {
            return false;
        }
        if (_articleNumber != null ? !_articleNumber.equals(that._articleNumber) : that._articleNumber != null) {
            return false;
        }

        return true;
    }


    @Override
    public int getType() {
        return 3;
    }


    @Override
    public int hashCode() {
        // Arrays.hashCode is content-based and returns 0 for null; with id {1} and no article
        // number: 31*1+1 = 32, then 31*32+0 = 992.
        int result = Arrays.hashCode(_articleId);
        result = 31 * result + (_articleNumber != null ? _articleNumber.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        return "UnavailableArticleReference{" +
                "_articleId=" + IdUtil.byteArrayToBase64(_articleId) +
                ", _articleNumber='" + _articleNumber + '\'' +
                '}';
    }


    public byte[] getArticleId() {
        return _articleId;
    }


    public String getArticleNumber() {
        return _articleNumber;
    }


    public void setArticleId(byte[] articleId) {
        _articleId = articleId;
    }


    public void setArticleNumber(String articleNumber) {
        _articleNumber = articleNumber;
    }
}
