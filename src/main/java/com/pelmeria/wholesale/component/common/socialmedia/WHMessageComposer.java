/*
 * Builds the wholesale basket e-mail on top of the default composer. It renames the separator
 * wording in the body to a semicolon and replaces the brief basket description with an import
 * list, one line per standard article with a code and a quantity.
 */
package com.pelmeria.wholesale.component.common.socialmedia;

import com.pelmeria.android.component.common.socialmedia.DefaultMessageComposer;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce/wholesale",
		productId=MessageComposer.class)
public class WHMessageComposer extends DefaultMessageComposer {

	@Override
	public Email composeBasketEmail(Basket basket) {
		Email email = super.composeBasketEmail(basket);
		String body = email.getBody();
		// Both replacements rename the tab separator wording in the body to the semicolon that the
		// import list lines use; replaceAll takes a regex, but these words contain no special
		// characters and match literally.
		body = body.replaceAll("Tabulator", "Semikolon (;)");
		body = body.replaceAll("Tabulateur", "Point virgule (;)");
		email.setBody(body);
		return email;
	}

	@Override
	protected String getBriefBasketDescription(Basket basket) {
		// Each StandardArticlePosition whose article loads as a StandardArticle adds one line
		// "code;quantity\n"; other positions and articles that fail to load are skipped, so an
		// empty basket gives an empty string.
		StringBuilder importList = new StringBuilder();
		for(Position position : basket.getPositions()) {
			if(position instanceof StandardArticlePosition) {
				StandardArticlePosition stdArticlePosition = (StandardArticlePosition)position;
				Article article = Article.loadSynchronously(stdArticlePosition.getArticleId());
				if(article != null && article instanceof StandardArticle) {
					StandardArticle stdArticle = (StandardArticle)article;
					String number = stdArticle.getNumber();
					number = number.replace(" ", "");
					// The import list carries an encoded form of the article number
					long obfuscated = Long.parseLong(number);
					// Example: number "123 456" becomes 123456, and 10000000000 - 123456*7 =
					// 10000000000 - 864192 = 9999135808.
					obfuscated = 10000000000l - obfuscated*7;
					importList.append(obfuscated);
					importList.append(";");
					importList.append(position.getQuantity());
					importList.append("\n");
				}
			}
		}
		return importList.toString(); 
	}

}
