package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

/**
 * This class represents a named group of articles, holding the IDs of the
 * contained articles.
 */
public class ArticleGroup extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private ArticleGroupFields articleGroupFields;

    private List<byte[]> articles;

    private byte[] id;

    private String name;

    /**
     * Getter for articleGroupFields.
     * 
     * @see #articleGroupFields
     */
    public ArticleGroupFields getArticleGroupFields() {
        return articleGroupFields;
    }

    /**
     * Setter for articleGroupFields.
     * 
     * @see #articleGroupFields
     */
    public void setArticleGroupFields(ArticleGroupFields articleGroupFields) {
        this.articleGroupFields = articleGroupFields;
    }

    /**
     * Getter for articles.
     * 
     * @see #articles
     */
    public List<byte[]> getArticles() {
        if (this.articles == null) {
            this.articles = new ArrayList<byte[]>();
        }
        return this.articles;
    }

    /**
     * Setter for articles.
     * 
     * @see #articles
     */
    public void setArticles(List<byte[]> articles) {
        this.articles = articles;
    }

    /**
     * Getter for id.
     * 
     * @see #id
     */
    public byte[] getId() {
        return id;
    }

    /**
     * Setter for id.
     * 
     * @see #id
     */
    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * Getter for name.
     * 
     * @see #name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for name.
     * 
     * @see #name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for a null element; the type attribute may choose the concrete class.
     */
    public static ArticleGroup createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ArticleGroup instance = (ArticleGroup) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new ArticleGroup();
        }
        instance.loadFrom(element);
        return instance;
    }

    /**
     * Article ids are read as space-separated Base64 tokens.
     */
    public void loadFrom(Element element) {
        this.articleGroupFields = ArticleGroupFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "articleGroupFields"));
        // Reads the text of the "articles" child that writeTo creates.
        Element articlesElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "articles");
        String articlesAttribute = articlesElement == null ? null : SoapUtil.getText(articlesElement);
        if (articlesAttribute != null) {
            this.articles = new ArrayList<byte[]>();
            // Splits on single spaces; empty tokens, such as the one an empty text yields, are
            // skipped. For example, "QQ== Qg==" yields two ids.
            String[] articlesListAttribute = articlesAttribute.split(" ");
            for (int i = 0; i < articlesListAttribute.length; i++) {
                if (articlesListAttribute[i].length() > 0) {
                    this.articles.add(Base64.decode(articlesListAttribute[i]));
                }
            }
        }
        String idAttribute = element.getAttributeValue("", "id");
        if (idAttribute != null) {
            this.id = Base64.decode(idAttribute);
        }
        this.name = element.getAttributeValue("", "name");
    }

    /**
     * Writes article ids as one "articles" child whose text is the Base64 ids joined by single
     * spaces, with no trailing space. An empty list writes an empty child.
     */
    public void writeTo(Element element) {
        if (articleGroupFields != null) {
            Element e = element.createElement("urn:com/pelmeria/xml/types", "articleGroupFields");
            articleGroupFields.writeTo(e);
            element.addChild(Element.ELEMENT, e);
        }
        if (articles != null) {
            StringBuilder articlesStringBuilder = new StringBuilder();
            for (int i = 0; i < articles.size(); i++) {
                articlesStringBuilder.append(Base64.encode(articles.get(i)));
                if (i < articles.size() - 1) {
                    articlesStringBuilder.append(" ");
                }
            }
            Element e = element.createElement("urn:com/pelmeria/xml/types", "articles");
            e.addChild(Element.TEXT, articlesStringBuilder.toString());
            element.addChild(Element.ELEMENT, e);
        }
        if (id != null) {
            element.setAttribute("", "id", Base64.encode(id));
        }
        if (name != null) {
            element.setAttribute("", "name", name);
        }
    }

    /**
     * Copies by writing and re-reading.
     */
    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
