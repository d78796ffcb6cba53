/*
 * Maps layouts to their data binding classes: getLayoutId turns a root view's tag string into a
 * layout resource id, and getDataBinder uses such an id to pick the generated binding class whose
 * static bind attaches to the view. convertBrIdToString turns a binding variable id into its name
 * through a fixed table. Layout ids come from two different R classes, and both lookups cover the
 * same seventeen layouts. Unknown input gives null or 0 rather than an exception, so callers must
 * check the result.
 */
package android.databinding;

import android.view.View;

import com.pelmeria.ifxshop.R;
import com.pelmeria.ifxshop.databinding.CaretCellUiBinding;
import com.pelmeria.ifxshop.databinding.FrameLayoutUiBinding;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBinding;
import com.pelmeria.ifxshop.databinding.HorizontalListUiBinding;
import com.pelmeria.ifxshop.databinding.ImageUiBinding;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBinding;
import com.pelmeria.ifxshop.databinding.RecyclerUiBinding;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBinding;
import com.pelmeria.ifxshop.databinding.ScrollUiBinding;
import com.pelmeria.ifxshop.databinding.TabBarUiBinding;
import com.pelmeria.ifxshop.databinding.TabUiBinding;
import com.pelmeria.ifxshop.databinding.TextUiBinding;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBinding;
import com.pelmeria.wholesale.databinding.CarouselUiBinding;
import com.pelmeria.wholesale.databinding.FastAccessCellUiBinding;
import com.pelmeria.wholesale.databinding.GridUiBinding;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;

class DataBinderMapper {
 static final int TARGET_MIN_SDK = 18;

 public DataBinderMapper() {
 }

 /**
  * Each case passes the view and component straight to the matching binding's bind. A layout id
  * that is not listed leaves result null, and that null is returned as is.
  */
 public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
  ViewDataBinding result = null;
  switch(layoutId) {
   case R.layout.caret_cell_ui:
    result = CaretCellUiBinding.bind(view, component);
    break;
   case com.pelmeria.wholesale.R.layout.carousel_ui:
    result = CarouselUiBinding.bind(view, component);
    break;
   case com.pelmeria.wholesale.R.layout.fast_access_cell_ui:
    result = FastAccessCellUiBinding.bind(view, component);
    break;
   case R.layout.frame_layout_ui:
    result = FrameLayoutUiBinding.bind(view, component);
    break;
   case R.layout.grid_layout_ui:
    result = GridLayoutUiBinding.bind(view, component);
    break;
   case com.pelmeria.wholesale.R.layout.grid_ui:
    result = GridUiBinding.bind(view, component);
    break;
   case R.layout.horizontal_list_ui:
    result = HorizontalListUiBinding.bind(view, component);
    break;
   case R.layout.image_ui:
    result = ImageUiBinding.bind(view, component);
    break;
   case com.pelmeria.wholesale.R.layout.legacy_world_assortment_title:
    result = LegacyWorldAssortmentTitleBinding.bind(view, component);
    break;
   case R.layout.linear_layout_ui:
    result = LinearLayoutUiBinding.bind(view, component);
    break;
   case R.layout.recycler_ui:
    result = RecyclerUiBinding.bind(view, component);
    break;
   case R.layout.relative_layout_ui:
    result = RelativeLayoutUiBinding.bind(view, component);
    break;
   case R.layout.scroll_ui:
    result = ScrollUiBinding.bind(view, component);
    break;
   case R.layout.tab_bar_ui:
    result = TabBarUiBinding.bind(view, component);
    break;
   case R.layout.tab_ui:
    result = TabUiBinding.bind(view, component);
    break;
   case R.layout.text_ui:
    result = TextUiBinding.bind(view, component);
    break;
   case R.layout.view_pager_ui:
    result = ViewPagerUiBinding.bind(view, component);
    break;
  }
  return result;
 }

 ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
  return null;
 }

 /**
  * Works as a string switch. The tag's String.hashCode selects a case, and equals then confirms
  * the match, since different strings can share a hash. A null tag, an unknown tag, or a tag with
  * a matching hash but different text all return 0, the value Android uses for no resource.
  * Example: "layout/text_ui_0" hits its hash case, passes equals, and returns R.layout.text_ui,
  * whereas "layout/text_ui_1" finds no case and gives 0.
  */
 int getLayoutId(String tag) {
  if (tag == null) {
   return 0;
  }
  final int hashCode = tag.hashCode();
  switch(hashCode) {
   case -2081332743:
    if(tag.equals("layout/grid_ui_0")) {
     return com.pelmeria.wholesale.R.layout.grid_ui;
    }
    break;
   case -1584034267:
    if(tag.equals("layout/linear_layout_ui_0")) {
     return R.layout.linear_layout_ui;
    }
    break;
   case -660012605:
    if(tag.equals("layout/frame_layout_ui_0")) {
     return R.layout.frame_layout_ui;
    }
    break;
   case -367322336:
    if(tag.equals("layout/recycler_ui_0")) {
     return R.layout.recycler_ui;
    }
    break;
   case -104415118:
    if(tag.equals("layout/text_ui_0")) {
     return R.layout.text_ui;
    }
    break;
   case 277561185:
    if(tag.equals("layout/caret_cell_ui_0")) {
     return R.layout.caret_cell_ui;
    }
    break;
   case 812583436:
    if(tag.equals("layout/relative_layout_ui_0")) {
     return R.layout.relative_layout_ui;
    }
    break;
   case 919254341:
    if(tag.equals("layout/fast_access_cell_ui_0")) {
     return com.pelmeria.wholesale.R.layout.fast_access_cell_ui;
    }
    break;
   case 971646623:
    if(tag.equals("layout/carousel_ui_0")) {
     return com.pelmeria.wholesale.R.layout.carousel_ui;
    }
    break;
   case 1148434450:
    if(tag.equals("layout/scroll_ui_0")) {
     return R.layout.scroll_ui;
    }
    break;
   case 1339918580:
    if(tag.equals("layout/tab_ui_0")) {
     return R.layout.tab_ui;
    }
    break;
   case 1662042032:
    if(tag.equals("layout/horizontal_list_ui_0")) {
     return R.layout.horizontal_list_ui;
    }
    break;
   case 1714261422:
    if(tag.equals("layout/image_ui_0")) {
     return R.layout.image_ui;
    }
    break;
   case 1771629088:
    if(tag.equals("layout/tab_bar_ui_0")) {
     return R.layout.tab_bar_ui;
    }
    break;
   case 1889033734:
    if(tag.equals("layout/grid_layout_ui_0")) {
     return R.layout.grid_layout_ui;
    }
    break;
   case 2018620822:
    if(tag.equals("layout/legacy_world_assortment_title_0")) {
     return com.pelmeria.wholesale.R.layout.legacy_world_assortment_title;
    }
    break;
   case 2044822838:
    if(tag.equals("layout/view_pager_ui_0")) {
     return R.layout.view_pager_ui;
    }
    break;
  }
  return 0;
 }

 /**
  * Turns a binding variable id into its name by indexing InnerBrLookup.sKeys, so the id must lie
  * in 0 to 5. Example: 3 gives "model", while -1 or 6 fail the bounds check and give null instead
  * of an ArrayIndexOutOfBoundsException.
  */
 String convertBrIdToString(int localId) {
  if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
   return null;
  }
  return InnerBrLookup.sKeys[localId];
 }

 /**
  * Position in sKeys is the variable id, so reordering or inserting names changes the name
  * returned for every later id. Index 0 holds "_all".
  */
 private static class InnerBrLookup {
  static String[] sKeys = new String[]{
   "_all",
   "actionStyle",
   "chevronStyle",
   "model",
   "style",
   "titleStyle"};
 }
}
