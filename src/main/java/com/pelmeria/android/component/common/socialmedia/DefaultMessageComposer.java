package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Composes messages.
 */
@Product(path = "commerce", productId = MessageComposer.class)
public class DefaultMessageComposer implements MessageComposer {

	protected App _app;
	protected Context _context;

	/**
	 * Composes an email string for an article recommendation.
	 *
	 * @param article the Article
	 * @param articleDetail the ArticleDetail
	 * @return an Email
	 */
	@Override
	public Email composeArticleRecommendationEmail(Article article, ArticleDetail articleDetail) {
		// compose a message
		String subject = _context.getString(R.string.recommend_article_email_subject);
		// Token keys match placeholders written as {{article.name}} in the string resources.
		Map<String, String> tokens = createTokens(article, articleDetail);
		String body = replaceTokens(_context.getString(R.string.recommend_article_email_body), tokens);

		return new Email(subject, body);
	}

	/**
	 * Composes an SMS text for an article recommendation.
	 *
	 * @param article the Article
	 * @param articleDetail the ArticleDetail
	 * @return the recommendation string
	 */
	@Override
	public String composeArticleRecommendationSMS(Article article, ArticleDetail articleDetail) {
		Map<String, String> tokens = createTokens(article, articleDetail);
		return replaceTokens(_context.getString(R.string.recommend_article_sms_body), tokens);
	}

	@NonNull
	private Map<String, String> createTokens(Article article, ArticleDetail articleDetail) {
		Map<String, String> tokens = new HashMap<>();
		// A null value here becomes an empty string in the message, because replaceTokens treats
		// missing values as empty.
		tokens.put("articleDetail.articleURL", articleDetail.getUrl());
		tokens.put("article.name", article.getName());
		tokens.put("article.number", article.getNumber());
		return tokens;
	}

	/**
	 * Composes the email for recommending the Basket.
	 *
	 * @param basket the Basket
	 * @return an Email containing the basket information
	 */
	@Override
	public Email composeBasketEmail(Basket basket) {
		Map<String, String> tokens = new HashMap<>();

		// The body template can use {{basket.description}} for readable lines and
		// {{basket.briefDescription}} for number;quantity lines.
		tokens.put("basket.description", getBasketDescription(basket));
		tokens.put("basket.briefDescription", getBriefBasketDescription(basket));

		String body = replaceTokens(_context.getString(R.string.recommend_basket_email_body), tokens);

		String subject = _context.getString(R.string.recommend_basket_email_subject);

		return new Email(subject, body);
	}

	/**
	 * The context is kept for the composer's lifetime, so it should come from the application, not
	 * from a view.
	 */
	@Override
	public void init(Context context) {
		_app = App.getInstance();
		_context = context;
	}

	/**
	 * Get full Basketdescription
	 *
	 * @param basket the Basket
	 * @return description of the Basket as String
	 */
	protected String getBasketDescription(Basket basket) {
		StringBuilder niceList = new StringBuilder();

		// Only standard article positions that have an article are listed; everything else is
		// skipped. For example, 2 of an article named "Hammer" becomes "2 x Hammer\n".
		for (Position element : basket.getPositions()) {
			if (!(element instanceof StandardArticlePosition)) {
				continue;
			}

			StandardArticlePosition position = (StandardArticlePosition) element;
			Article article = position.getArticle();
			if (article == null) {
				continue;
			}

			niceList.append(position.getQuantity()).append(" x ").append(article.getName()).append("\n");
		}

		return niceList.toString();
	}

	/**
	 * Get a brief Basketdescription in the format *Artikelnummer (without spaces);Anzahl*
	 *
	 * @param basket the Basket
	 * @return a brief description of the basket
	 */
	protected String getBriefBasketDescription(Basket basket) {
		StringBuilder importList = new StringBuilder();

		for (Position element : basket.getPositions()) {
			if (!(element instanceof StandardArticlePosition)) {
				continue;
			}

			StandardArticlePosition position = (StandardArticlePosition) element;
			StandardArticle article = position.getArticle();
			if (article == null) {
				continue;
			}

			// Spaces are stripped from the number, so article "12 345" with quantity 3 becomes
			// "12345;3\n".
			importList.append(article.getNumber().replace(" ", "")).append(";");
			importList.append(position.getQuantity()).append("\n");
		}

		return importList.toString();
	}

	/**
	 * Replaced the tokens in the string and returns the resulting message.
	 *
	 * @param object the string to search for tokens
	 * @param tokens all tokens
	 * @return the (new) string containing the replaced tokens.
	 */
	private String replaceTokens(String object, Map<String, String> tokens) {
		StringBuilder regex = new StringBuilder();
		// Keys are put into the pattern unescaped, so the dots in keys match any character.
		regex.append("\\{\\{(");
		for (String key : tokens.keySet()) {
			regex.append(key).append("|");
		}
		// Drops the trailing "|". With an empty map this removes the "(" instead and the pattern
		// no longer compiles.
		regex.deleteCharAt(regex.length() - 1);
		regex.append(")\\}\\}");

		Pattern p = Pattern.compile(regex.toString());
		Matcher m = p.matcher(object);

		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// The match is looked up by group 1, the key between the braces.
			String replacer = tokens.get(m.group(1));
			if (replacer == null) {
				replacer = "";
			}
			// quoteReplacement keeps "$" and "\" in values such as URLs from being read as group
			// references.
			m.appendReplacement(sb, Matcher.quoteReplacement(replacer));
		}
		m.appendTail(sb);

		return sb.toString();
	}

}
