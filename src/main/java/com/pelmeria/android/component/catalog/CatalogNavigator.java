package com.pelmeria.android.component.catalog;

import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.ArrayList;
import java.util.List;

/**
 * CatalogNavigator can be used to display any department or article in the shops navigation controller.
 *
 */
public class CatalogNavigator
{
   private static final boolean LOG_DEBUG = false;


   private App _app;
   private ActivityBase _activity;
   private NavigationController _navController;

   private ViewController _baseViewController;


   public CatalogNavigator(App app, ActivityBase activity, NavigationController navController)
   {
      _app = app;
      _activity = activity;
      _navController = navController;
   }

   /**
    * Compares the Integer value for the given Intent extra of both Intents.
    *
    * @param intent1    first Intent
    * @param intent2    second Intent
    * @param name       name under which the Integer value is stored in the intent extras
    *
    * @return true, if the value is defined in first and second Intent and their values are equal
    */
   public static boolean equalIntExtra(Intent intent1, Intent intent2, String name)
   {
      // Two intents with no value under the name never match, so a null key or an absent extra on
      // either side yields false rather than comparing two defaults of 0.
      boolean result = false;

      boolean hasExtra1 = intent1.hasExtra(name);
      boolean hasExtra2 = intent2.hasExtra(name);

      if (hasExtra1 && hasExtra2)
      {
         // The default 0 is never returned, because both intents are checked for the extra first.
         int value1 = intent1.getIntExtra(name, 0);
         int value2 = intent2.getIntExtra(name, 0);

         result = (value1 == value2);
      }

      return result;
   }

   /**
    * Checks if both intents refer to the same department or article.
    *
    * @param intent1    first Intent
    * @param intent2    second Intent
    *
    * @return true when both intents refer to the same department or article.
    */
   public static boolean equalIntents(Intent intent1, Intent intent2)
   {
      boolean result = true;

      // Two null intents count as equal, and exactly one null intent counts as different.
      if ((intent1 != null) || (intent2 != null))
      {
         if ((intent1 != null) && (intent2 != null))
         {
            boolean filtersEqual = intent1.filterEquals(intent2);
            boolean sameArticles = equalIntExtra(intent1, intent2, "articleId");
            boolean sameDepartments = equalIntExtra(intent1, intent2, "departmentId");

            // The target component must match, and then either the article or the department id
            // must be present in both intents and equal.
            if (!(filtersEqual && (sameArticles || sameDepartments)))
            {
               result = false;
            }
         }
         else
         {
            result = false;
         }
      }

      return result;
   }

   public boolean navigateToArticle(Article article, TrackContext trackContext)
   {
      boolean didNavigate = false;

      ArrayList<Intent> intentList = buildArticleIntentList(article, trackContext);

      if (!intentList.isEmpty())
      {
         // Only the first intent is used for the title, which is the root department of the chain.
         // For an article without a loadable parent department it is the article intent, so
         // getDepartmentId yields 0.
         didNavigate = addViewControllers(intentList);
         updateNavigationBarTitle(getDepartmentId(intentList.get(0)));
      }

      return didNavigate;
   }

   public boolean navigateToDepartment(Department department, TrackContext trackContext)
   {
      boolean didNavigate = false;

      ArrayList<Intent> intentList = buildDepartmentIntentList(department.getDepartmentId(), trackContext);

      if (!intentList.isEmpty())
      {
         didNavigate = addViewControllers(intentList);
         updateNavigationBarTitle(getDepartmentId(intentList.get(0)));
      }

      return didNavigate;
   }

   public void setBaseViewController(ViewController baseViewController)
   {
      _baseViewController = baseViewController;
   }

   /**
    * Adds new view controllers to the navigation controller stack for the
    * specified list of intents. If the currently visible controllers refer
    * to a superset or the same departments as the given intents, the method
    * does nothing.
    *
    * @param intentList    list of intents for the new view controllers.
    *
    * @return true when the navigation controller actually added new view controllers
    */
   private boolean addViewControllers(List<Intent> intentList)
   {
      boolean didNavigate = false;

      NavigationController navController = getNavController();
      List<ViewController> currentViewControllers = navController.getViewControllers();

      int currentCount = currentViewControllers.size();
      int newCount = intentList.size();

      int commonCount = 0;

      // Test if the according prefixes of the currently visible and new view controllers are equal.
      for (int i = 0; (i < currentCount) && (i < newCount); i++)
      {
         ViewController vc = currentViewControllers.get(i);
         Intent newIntent = intentList.get(i);

         if (equalIntents(vc.getIntent(), newIntent))
         {
            commonCount++;
         }
      }

      // Nothing matches, so the whole chain is added under the base view controller.
      // _baseViewController may still be null if setBaseViewController was never called.
      if (commonCount == 0)
      {
         navController.addViewControllers(_baseViewController, intentList);
         didNavigate = true;
      }
      else if (commonCount == newCount)
      {
         // The respective departments are already displayed, nothing to add.
      }
      else
      {
         // commonCount is at least 1 here, so commonCount - 1 is a valid index into both lists.
         // For example, with 3 visible controllers, 4 intents and 2 matches, intents 2 and 3 are
         // added under controller 1.
         List<Intent> newIntents = intentList.subList(commonCount, newCount);
         ViewController parentViewController = currentViewControllers.get(commonCount - 1);

         // Update activatedId in parent department when we add new view controllers
         if (parentViewController instanceof DepartmentViewController)
         {
            // The activatedId is read from the new intent at the parent's position, not from the
            // parent's own intent, because only the new chain knows which child is about to be
            // opened.
            Intent intent = intentList.get(commonCount - 1);
            int activatedId = intent.getIntExtra("activatedId", -1);

            if (activatedId != -1)
            {
               DepartmentViewController dvc = (DepartmentViewController) parentViewController;
               dvc.setActivatedIndexAndId(activatedId);
            }
         }

         navController.addViewControllers(parentViewController, newIntents);
         didNavigate = true;
      }

      return didNavigate;
   }

   /**
    * Returns a list of intents required to open a view controller for
    * the provided article.
    *
    * @param article       article for which to build the intent list
    * @param trackContext  track context of the article
    *
    * @return list of intents to create view controllers
    */
   private ArrayList<Intent> buildArticleIntentList(Article article, TrackContext trackContext)
   {
      int articleId = article.getArticleId();
      Integer parentDepartmentId = article.getParentDepartmentId();
      // An article without a parent department, or one whose department cannot be loaded, gets a
      // list holding only its detail intent.
      ArrayList<Intent> intentList = buildDepartmentIntentList(parentDepartmentId);

      if (intentList.size() > 0)
      {
         Intent parentIntent = intentList.get(intentList.size() - 1);
         // The article's direct parent department gets the article id as its activatedId, which
         // overwrites nothing, because the last department in the chain never receives one from
         // buildDepartmentIntentList.
         parentIntent.putExtra("activatedId", articleId);
      }

      Intent articleIntent = createArticleDetailIntent(articleId);
      articleIntent.putExtra("trackContext", trackContext);
      intentList.add(articleIntent);

      return intentList;
   }

   /**
    * Returns a list of intents required to open a view controller for
    * the provided department.
    *
    * @param departmentId  identifier of the department for which to build the intent list
    * @param trackContext  track context of the department
    *
    * @return list of intents to create view controllers
    */
   private ArrayList<Intent> buildDepartmentIntentList(Integer departmentId, TrackContext trackContext)
   {
      ArrayList<Intent> intentList = buildDepartmentIntentList(departmentId);

      if (intentList.size() > 0)
      {
         Intent lastIntent = intentList.get(intentList.size() - 1);
         // Only the target department carries the track context. Its ancestor intents are left
         // without one.
         lastIntent.putExtra("trackContext", trackContext);
      }

      return intentList;
   }

   /**
    * Returns a list of intents required to open a view controller for
    * the provided department.
    *
    * @param departmentId  identifier of the department for which to build the intent list
    *
    * @return list of intents to create view controllers
    */
   private ArrayList<Intent> buildDepartmentIntentList(Integer departmentId)
   {
      ArrayList<Intent> intentList = new ArrayList<Intent>();
      ArrayList<Integer> parentDepartmentIds = new ArrayList<Integer>();

      // This walks up the parent chain until a department has no parent or cannot be loaded. It
      // loads synchronously on the calling thread, and a cycle in the parent ids would never end.
      while (departmentId != null)
      {
         Department department = Department.loadSynchronously(departmentId);

         if (department == null)
         {
            break;
         }

         // Inserting at the front puts the root first. For example, a chain of 7 with parent 3 and
         // root 1 becomes [1, 3, 7].
         parentDepartmentIds.add(0, departmentId);
         departmentId = department.getParentDepartmentId();
      }

      if (!parentDepartmentIds.isEmpty())
      {
         int count = parentDepartmentIds.size();

         for (int i = 0; i < count; i++)
         {
            Integer id = parentDepartmentIds.get(i);
            Intent intent = createDepartmentIntent(id);

            // Every department except the last gets its next child in the chain as activatedId. In
            // the [1, 3, 7] example, 1 gets activatedId 3 and 3 gets activatedId 7.
            if (i < count - 1)
            {
               int activatedId = parentDepartmentIds.get(i + 1);
               intent.putExtra("activatedId", activatedId);
            }

            intentList.add(intent);
         }
      }

      return intentList;
   }

   private Intent createArticleDetailIntent(int articleId)
   {
      Intent result = new Intent(_activity, ArticleDetailViewController.class);
      result.putExtra("articleId", articleId);

      return result;
   }

   private Intent createDepartmentIntent(int departmentId)
   {
      Intent result = new Intent(_activity, DepartmentViewController.class);
      result.putExtra("departmentId", departmentId);

      return result;
   }

   private int getDepartmentId(Intent intent)
   {
      return intent.getIntExtra("departmentId", 0);
   }

   private NavigationController getNavController()
   {
      return _navController;
   }

   private void updateNavigationBarTitle(int departmentId)
   {
      // A departmentId of 0 comes from an intent without a department extra. If that does not
      // load, the title is left unchanged.
      Department department = Department.loadSynchronously(departmentId);

      if (department != null)
      {
         _navController.setTitle(department.getName());
      }
   }
}
