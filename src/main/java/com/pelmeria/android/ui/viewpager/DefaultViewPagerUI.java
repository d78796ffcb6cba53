/*
 * Wraps a data-bound view pager layout. Assembly inflates the binding with the injected context,
 * and every other method forwards to the binding's root or its viewPager, so assemble must run
 * before any of them.
 */
package com.pelmeria.android.ui.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.ViewPagerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ViewPagerUI.class)
public class DefaultViewPagerUI implements ViewPagerUI, ComponentAssembly
{

  /**
   * Null until assemble runs; every method below dereferences it.
   */
  private ViewPagerUiBinding _binding;

  /**
   * Set by the component factory's injection and used by assemble to obtain a LayoutInflater.
   */
  @Inject
  @NonNull
  private Context _context;


  //COMPONENT ASSEMBLY=======================================
  @Override
  public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext)
  {
    LayoutInflater inflater = LayoutInflater.from(_context);
    _binding = ViewPagerUiBinding.inflate(inflater);
  }

  @Override
  public void setSwipeEnabled(boolean enabled) {
    // Relies on the layout's viewPager being a type that offers setSwipeEnabled.
    _binding.viewPager.setSwipeEnabled(enabled);
  }


  @Override
  public View getRoot(){
    return _binding.getRoot();
  }

  @Override
  public void setAdapter(PagerAdapter adapter) {
    _binding.viewPager.setAdapter(adapter);
  }

  @Override
  public void setCurrentItem(int item) {
    _binding.viewPager.setCurrentItem(item);
  }

}
