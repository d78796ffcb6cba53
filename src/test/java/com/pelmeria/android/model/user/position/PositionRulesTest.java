/*
 * Exercises basket positions against the app's core service: rounding a quantity to a step, adding
 * quantities per article through the app's add strategy, counting a configured set's slot article,
 * validating positions whose article loads or is gone, and storing two positions from two threads
 * at once. setUp starts the app and finds the first article that loads, which the tests then
 * share. Since the basket lives on between tests in the process, quantities are measured as a
 * difference from a total read before the add.
 */
package com.pelmeria.android.model.user.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ListArticleGroup;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.model.user.position.validation.StandardArticlePositionValidator;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.position.StandardArticleReference;
import com.pelmeria.android.util.IdUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Quantities and validity of basket positions, on the articles of the core stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionRulesTest {

    private App _app;
    private Basket _basket;
    private Article _article;

    @Before
    public void setUp() throws Exception {
        _app = App.getInstance();
        _app.start();
        _basket = _app.getBasket();
        // The stand-in numbers its catalogue on from earlier starts in this process, so the first
        // article is looked for.
        for (int id = 0; _article == null && id < 100000; id++) {
            _article = (Article) _app.getResourceModelManager().getModelSynchronously(ResourceId.ARTICLE, new Ident32(id));
        }
    }

    @Test
    public void quantitiesRoundUpToTheStepAndAddUpPerArticle() {
        Position position = _basket.getPositionFactory().createArticlePosition(_article, 3);
        // A quantity of 3 adjusted with 5 becomes 5 and reports a change; the second call finds 5
        // already fitting and reports none.
        assertTrue(position.adjustToQuantityStep(5));
        assertEquals(5, position.getQuantity());
        assertFalse(position.adjustToQuantityStep(5));

        int before = _basket.getTotalQuantity(_article.getArticleId());
        _app.getAddQuantityStrategy().addPosition(_basket, _basket.getPositionFactory().createArticlePosition(_article, 3));
        _app.getAddQuantityStrategy().addPosition(_basket, _basket.getPositionFactory().createArticlePosition(_article, 2));
        // Two positions of the same article add up: 3 + 2 gives before + 5.
        assertEquals(before + 5, _basket.getTotalQuantity(_article.getArticleId()));
    }

    @Test
    public void anArticleInAConfiguredSetCountsOncePerSet() {
        ConfigArticle set = null;
        // Ids are scanned upward from the first article's id until a ConfigArticle loads; if none
        // does, set stays null and the next line fails.
        for (int id = _article.getArticleId(); set == null && id < 100000; id++) {
            Object model = _app.getResourceModelManager().getModelSynchronously(2, new Ident32(id));
            set = model instanceof ConfigArticle ? (ConfigArticle) model : null;
        }
        // three sets whose slot holds the first article of the slot's first group
        int groupId = set.getConfigArticleSlots().get(0).getArticleGroupIds()[0];
        int articleId = ((ListArticleGroup) _app.getResourceModelManager().getModelSynchronously(20, new Ident32(groupId))).getArticleIds()[0];
        ConfigArticlePosition position = _basket.getPositionFactory().createConfigArticlePosition(set);
        position.getSlot(0).setArticle(Article.load(articleId));
        // Three sets, each holding the slot article once, so the article should count 3 and no
        // more.
        position.setQuantity(3);

        int before = _basket.getTotalQuantity(articleId);
        _app.getAddQuantityStrategy().addPosition(_basket, position);
        assertEquals(before + 3, _basket.getTotalQuantity(articleId));
    }

    @Test
    public void aPositionIsValidOnlyWhileItsArticleLoads() throws Exception {
        StandardArticlePosition position = _basket.getPositionFactory().createArticlePosition(_article, 1);
        StandardArticlePositionValidator validator = new StandardArticlePositionValidator(position);
        // Runs the main looper several times so the validator's article load has finished before
        // its validity is read.
        idle();
        assertEquals(PositionValidity.VALID, validator.getValidity());

        // A stored position whose article is gone, as after a sync that removed it.
        PositionFields fields = _app.getCoreService().getResource(ResourceId.BASKET_POSITION).createInstance(PositionFields.class);
        com.pelmeria.android.resources.position.Position gone = new com.pelmeria.android.resources.position.Position(
                new StandardArticleReference(-1), 1, fields);
        StandardArticlePosition orphan = (StandardArticlePosition) _app.getResourceModelManager()
                .createModel(ResourceId.BASKET_POSITION, new IdentByteArray(IdUtil.generateRandomId()), gone);
        StandardArticlePositionValidator orphanValidator = new StandardArticlePositionValidator(orphan);
        idle();
        assertEquals(PositionValidity.INVALID, orphanValidator.getValidity());
        // The position itself must also report INVALID, not only its validator.
        assertEquals(PositionValidity.INVALID, orphan.getValidity());
    }

    @Test
    public void positionsStoredFromTwoThreadsAtOnceAreBothListed() throws Exception {
        final ResourceModelManager manager = _app.getResourceModelManager();
        // The list is fetched before both stores and checked at the end, so the stores must update
        // this same list.
        ResourceModelList<?> list = manager.getAllModels(ResourceId.BASKET_POSITION);
        final Position first = _basket.getPositionFactory().createArticlePosition(_article, 1);
        // A second model on the same position resource but with a new random id, so the two count
        // as different entries.
        final Position second = (Position) manager.createModel(ResourceId.BASKET_POSITION,
                new IdentByteArray(IdUtil.generateRandomId()), first.getPosition());
        // the second store runs while the first one is between its copy of the list and its
        // replacement of it (the list logs there)
        final Thread other = new Thread(() -> manager.storeModel(second));
        PrintStream log = ShadowLog.stream;
        // The log stream is swapped for one that starts the other thread the first time the first
        // store logs "setModelsInternally", i.e. while it is between copying the list and
        // replacing it; the NEW state check keeps this to one start.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("setModelsInternally") && other.getState() == Thread.State.NEW) {
                    other.start();
                    try {
                        // The wait is bounded to 500 ms so that, if the second store blocks on the
                        // first, the first can go on instead of both waiting forever.
                        other.join(500);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        try {
            manager.storeModel(first);
            // Waits for the second store to finish before the list is checked.
            other.join();
        } finally {
            // The original log stream comes back even when a store throws.
            ShadowLog.stream = log;
        }
        assertTrue(list.contains(first.getId()) && list.contains(second.getId()));
    }

    /**
     * Ten rounds of running the main looper and sleeping 20 ms, about 200 ms in all, give
     * background work time to post its results.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
