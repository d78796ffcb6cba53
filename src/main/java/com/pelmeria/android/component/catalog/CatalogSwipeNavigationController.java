package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.SwipeLayout;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentAttributeSearchListTabletViewController;
import com.pelmeria.android.component.catalog.department.DepartmentSearchResultListener;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments and articles can be opened as view controllers in this SwipeNavigationController.
 *
 */
@SuppressWarnings("rawtypes")
public class CatalogSwipeNavigationController extends SwipeNavigationController
                                              implements SwipeLayout.OnChildrenPerScreenChangedListener,
                                                         DepartmentSearchResultListener
{
   private static final boolean LOG_DEBUG = false;

   private static String EXTRA_USER_SELECTED = "userSelected";


   private int _childrenPerScreen;
   private int _indexOfLastUserSelectedController;


   /**
    * Checks if any of the added view controllers was opened by a user selection. If so, the user selected
    * index is updated and missing child view controllers are auto-opened.
    *
    */
   @Override
   protected void addViewControllersInternally(ViewController parentViewController, List<ViewController> childViewControllers, boolean animated)
   {
      // The superclass adds the controllers first, so they are already in _controllerStack when
      // the parent index is looked up and the missing children are filled in below.
      super.addViewControllersInternally(parentViewController, childViewControllers, animated);

      boolean isUserTriggeredChange = false;

      for (ViewController vc : childViewControllers)
      {
         Intent intent = vc.getIntent();

         if (intent != null)
         {
            // A missing extra defaults to true, so intents from outside this class, such as those
            // built by CatalogNavigator, count as user selections. Only auto-opened intents carry
            // false.
            boolean isUserSelected = intent.getBooleanExtra(EXTRA_USER_SELECTED, true);

            // Once any controller in the batch counts as user selected, the whole change is
            // treated as user triggered.
            if (isUserSelected || isUserTriggeredChange)
            {
               isUserTriggeredChange = true;
            }
         }

         if (vc instanceof DepartmentAttributeSearchListTabletViewController)
         {
            DepartmentAttributeSearchListTabletViewController depAttrVc = (DepartmentAttributeSearchListTabletViewController)vc;
            depAttrVc.setDepartmentSearchResultListener(this);
         }
      }

      if (isUserTriggeredChange)
      {
         // If the parent is not on the stack, which includes a null parent, this stores -1.
         _indexOfLastUserSelectedController = _controllerStack.indexOf(parentViewController);

         addMissingChildViewControllers();
      }
   }

   /**
    * If possible and applicable, the method adds a missing child view controller with a default model to
    * the end of the navigation stack. The method also adds missing child view controllers when the department view
    * controller is the first controller on the screen.
    *
    */
   @Override
   public void onContentUpdated(EntityList<ResourceModel<?>> listResult, DepartmentViewController departmentViewController)
   {
      List<ResourceModel<?>> entities = listResult.getEntities();

      // When no new child needs opening, only the highlighted entry is refreshed to match the next
      // controller.
      if (shouldOpenFirstEntity(entities, departmentViewController))
      {
         ResourceModel<?> firstEntity = null;

         if (entities.size() > 0)
         {
            firstEntity = entities.get(0);
         }

         int index = _controllerStack.indexOf(departmentViewController);

         if (firstEntity != null)
         {
            // Add view controller only when necessary
            addControllerForObject(firstEntity, departmentViewController);
         }
         else
         {
            // Remove child view controllers added because of previous list result
            _navigationView.popToViewAt(index, false);
         }

         // The user-selected index is lowered below this department, so a later list update for it
         // is again allowed to replace its auto-opened children.
         _indexOfLastUserSelectedController = Math.min(index - 1, _indexOfLastUserSelectedController);

         addMissingChildViewControllers();

         if (departmentViewController instanceof DepartmentAttributeSearchListTabletViewController)
         {
            DepartmentAttributeSearchListTabletViewController daslvc = (DepartmentAttributeSearchListTabletViewController) departmentViewController;
            daslvc.showSoftKeyboardIfNecessary();
         }
      }
      else
      {
         updateSelectionInController(departmentViewController);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater)
   {
      View rootView = super.onCreateView(inflater);

      _navigationView.setOnChildrenPerScreenChangedListener(this);

      return rootView;
   }

   /**
    * Implements the onChildrenPerScreenChanged delegate method. The method adds missing view controllers to the end
    * of the navigation stack.
    *
    */
   @Override
   public void onChildrenPerScreenChanged(int childrenPerScreen)
   {
      _childrenPerScreen = childrenPerScreen;
      addMissingChildViewControllers();
   }

   /**
    * When only one child fits on the screen and there is more than one view controller in the navigation stack,
    * the method goes back by one view controller and scrolls to the right most screen.
    *
    * @return  true, the back button was handled, false the receiver did not handle the back button.
    */
   @Override
   public boolean onBackPressed()
   {
      boolean didHandleBackButton = true;

      // The back press is consumed only in single-pane layouts. With several children per screen
      // it is left to the caller.
      if ((getMaxChildrenPerScreen() == 1) && (getViewControllers().size() > 1))
      {
         back();
         scrollToRightMostScreen();
      }
      else
      {
         didHandleBackButton = false;
      }

      return didHandleBackButton;
   }

   /**
    * Adds a child view controller for the provided model object unless the following view controller
    * already presents it, and activates the model in the parent view controller.
    *
    * @param entity     ResourceModel to be used for the new child view controller
    * @param parentViewController    view controller in which to add the new child view controller
    */
   private void addControllerForObject(ResourceModel<?> entity, DepartmentViewController parentViewController)
   {
      boolean shouldAdd = false;

      if (isLastViewController(parentViewController))
      {
         shouldAdd = true;
      }
      else
      {
         ViewController nextViewController = getNextViewController(parentViewController);
         ResourceModel presentedModel = getPresentedModel(nextViewController);

         // This compares references, not equality, so an equal but separately loaded model still
         // causes a new controller to be added.
         if (presentedModel != entity)
         {
            shouldAdd = true;
         }
      }

      if (shouldAdd)
      {
         Intent newIntent = intentForResourceModel(entity, DefaultTrackContext.Assortment);
         // The new intent is marked as not user selected, so addViewControllersInternally will not
         // move the user-selected index.
         addViewController(parentViewController, newIntent, false);
      }

      int activatedId = getResourceModelId(entity);
      // The entity is activated in the parent even when no controller was added.
      parentViewController.setActivatedIndexAndId(activatedId);
   }

   /**
    * Checks if the according number of view controllers is available. If it is not, the method adds view
    * controllers for the first children of the last department view controller.
    *
    */
   private void addMissingChildViewControllers()
   {
      // The result is zero or negative when the stack already fills the screen. Before
      // onChildrenPerScreenChanged runs, _childrenPerScreen is 0, so nothing is added.
      int missingCount = _childrenPerScreen - _controllerStack.size();
      ViewController last = (_controllerStack.isEmpty() ? null : _controllerStack.lastElement());

      if (missingCount > 0)
      {
         if (last instanceof DepartmentViewController)
         {
            DepartmentViewController dvc = (DepartmentViewController)last;

            Department dep = dvc.getDepartment();
            ResourceModel<?> entity = getFirstChild(dep);
            if (entity != null)
            {
               int entityId = getResourceModelId(entity);
               dvc.setActivatedIndexAndId(entityId);

               TrackContext trackContext = dvc.getTrackContext();
               ArrayList<Intent> intentList = new ArrayList<Intent>();

               // Each pass descends one level through the first children. For example, with 1
               // controller and 3 per screen, two intents are built: the first child, then that
               // child's first child.
               while (missingCount > 0)
               {
                  missingCount--;

                  Intent intent = intentForResourceModel(entity, trackContext);

                  // An entity that is neither a Department nor a StandardArticle gives a null
                  // intent. The loop then uses up its remaining count without adding anything, and
                  // the entity stays unchanged.
                  if (intent != null)
                  {
                     ResourceModel<?> firstChild = null;

                     if (entity instanceof Department)
                     {
                        Department childDep = (Department)entity;
                        firstChild = getFirstChild(childDep);

                        // On the last intent there is no deeper controller to open, so no
                        // activatedId is set.
                        if (missingCount > 0)
                        {
                           if (firstChild != null)
                           {
                              int firstChildId = getResourceModelId(firstChild);
                              intent.putExtra("activatedId", firstChildId);
                           }
                        }
                     }

                     intentList.add(intent);
                     // Articles leave firstChild null, so any later passes stop producing intents.
                     entity = firstChild;
                  }
               }

               addViewControllers(intentList);
            }
         }
      }
   }

   private ResourceModel getFirstChild(Department dep)
   {
      ResourceModel entity = null;

      if (dep != null)
      {
         int[] childIds = dep.getChildrenIds();

         // Child departments take precedence over articles. A department with both opens its first
         // sub-department.
         if ((childIds != null) && (childIds.length > 0))
         {
            int firstChildId = childIds[0];
            entity = Department.loadSynchronously(firstChildId);
         }
         else
         {
            int[] articleIds = dep.getArticleIds();

            if ((articleIds != null) && (articleIds.length > 0))
            {
               int firstChildId = articleIds[0];
               entity = Article.loadSynchronously(firstChildId);
            }
         }
      }

      return entity;
   }

   /**
    * Returns the view controller in _controllerStack following the provided controller or null if the controller
    * is the last controller in _controllerStack.
    *
    * @param viewController     reference view controller for the next view controller
    *
    * @return ViewController
    */
   private ViewController getNextViewController(ViewController viewController)
   {
      ViewController nextViewController = null;
      int index = _controllerStack.indexOf(viewController);
      index++;

      if (index < _controllerStack.size())
      {
         nextViewController = _controllerStack.get(index);
      }

      return nextViewController;
   }

   /**
    * Returns the ResourceModel of the provided view controller, in case the view controller is a department
    * or article detail view controller.
    *
    * @param viewController     provided view controller
    *
    * @return ResourceModel
    */
   private ResourceModel getPresentedModel(ViewController viewController)
   {
      ResourceModel existingModel = null;

      if (viewController instanceof DepartmentViewController)
      {
         existingModel = ((DepartmentViewController) viewController).getDepartment();
      }
      else if (viewController instanceof ArticleDetailViewController)
      {
         existingModel = ((ArticleDetailViewController) viewController).getArticle();
      }

      return existingModel;
   }

   private int getResourceModelId(ResourceModel resourceModel)
   {
      Ident32 entityId = (Ident32) resourceModel.getId();
      return entityId.getId32();
   }

   /**
    * Creates an Intent instance for the specified ResourceModel. It can be either null, a department intent
    * or an article detail intent.
    *
    * @param resourceModel  ResourceModel to create the intent
    * @param trackContext   track context for the view tracking of the resource model
    *
    * @return new Intent or null
    */
   private Intent intentForResourceModel(ResourceModel<?> resourceModel, TrackContext trackContext)
   {
      Intent intent = null;

      if (resourceModel instanceof Department)
      {
         intent = new Intent(getContext(),  DepartmentViewController.class);
         intent.putExtra("departmentId", getResourceModelId(resourceModel));
         intent.putExtra("trackContext", trackContext);
         intent.putExtra(EXTRA_USER_SELECTED, false);
      }
      else if (resourceModel instanceof StandardArticle)
      {
         intent = new Intent(getContext(), ArticleDetailViewController.class);
         intent.putExtra("articleId", getResourceModelId(resourceModel));
         intent.putExtra("trackContext", trackContext);
         intent.putExtra(EXTRA_USER_SELECTED, false);
      }

      return intent;
   }

   private boolean isLastViewController(ViewController viewController)
   {
      // This throws when _controllerStack is empty, so callers must pass a controller that is on a
      // non-empty stack.
      return viewController == _controllerStack.lastElement();
   }

   /**
    * Checks if the provided department list contains the currently displayed department or article detail
    * view controller. If it does not contain the currently displayed model, the method will return true to
    * indicate that a new model has to be opened in the following view controller of the navigation stack.
    *
    * @param resourceModelList     list of ResourceModel instances
    * @param viewController     view controller to be tested
    *
    * @return boolean, true the receiver should open the first entity, false the receiver should just update
    *                  the activated entity.
    */
   private boolean shouldOpenFirstEntity(List<ResourceModel<?>> resourceModelList, DepartmentViewController viewController)
   {
      boolean shouldOpenFirstEntity = true;

      int index = _controllerStack.indexOf(viewController);

      // The last controller has no following view to refresh. An index of -1 falls through to the
      // check below.
      if (index == _controllerStack.size() - 1)
      {
         shouldOpenFirstEntity = false;
      }
      else if (_indexOfLastUserSelectedController >= index)
      {
         ViewController nextViewController = getNextViewController(viewController);
         ResourceModel existingModel = getPresentedModel(nextViewController);

         if (existingModel != null)
         {
            if (resourceModelList.contains(existingModel))
            {
               shouldOpenFirstEntity = false;
            }
         }
      }

      return shouldOpenFirstEntity;
   }

   private void updateSelectionInController(@NonNull DepartmentViewController viewController)
   {
      boolean isLastViewController = isLastViewController(viewController);

      if (!isLastViewController)
      {
         ViewController nextViewController = getNextViewController(viewController);
         ResourceModel presentedModel = getPresentedModel(nextViewController);

         if (presentedModel != null)
         {
            int activatedId = getResourceModelId(presentedModel);
            viewController.setActivatedIndexAndId(activatedId);
         }
      }
   }
}
