/*
 * Creates products found by id and qualifier in a ProductRepository and runs each through a fixed
 * pipeline. The pipeline instantiates the product, pushes it onto an assembly context, injects the
 * Android Context, and lets ComponentAssembly products build children. It then injects a child
 * factory carrying a copy of the context, applies patches and pops the product. The inner
 * AssemblyContextComponentFactory carries the shared AssemblyContextImpl and Android Context, so
 * create calls made through it during assembly or patching extend the same stack instead of
 * starting a new one. Other failures are wrapped in a ComponentAssemblyException naming the
 * product id.
 */
package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

public class ComponentFactoryImpl implements ComponentFactory {
    private ProductRepository _productRepository;
    private ComponentPatchRegistry _patchRegistry;
    /**
     * Passed to every repository and patch lookup; the two-argument constructor sets "DEFAULT".
     */
    private String _qualifier;

    ComponentFactoryImpl(ProductRepository productRepository, ComponentPatchRegistry patchRegistry) {
        this(productRepository, patchRegistry, "DEFAULT");
    }

    ComponentFactoryImpl(ProductRepository productRepository, ComponentPatchRegistry patchRegistry, String qualifier) {
        ValidationUtil.validateNotNull(productRepository, "productRepository");
        ValidationUtil.validateNotNull(patchRegistry, "patchRegistry");
        _productRepository = productRepository;
        _patchRegistry = patchRegistry;
        _qualifier = qualifier;
    }

    @Override
    @NonNull
    public <T> T create(@NonNull Class<? extends T> productId, @NonNull Context context) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(context, "context");
        return createProduct(productId, context);
    }

    @Override
    @NonNull
    public <T> T create(@NonNull Class<? extends T> productId) {
        ValidationUtil.validateNotNull(productId, "productId");
        return createProduct(productId, null);
    }

    @Override
    @NonNull
    public <T> Class<T> getClass(@NonNull Class<? extends T> productId) {
        ValidationUtil.validateNotNull(productId, "productId");
        ProductFactory factory = getFactoryOrThrow(productId, _qualifier);
        return factory.getProductClass();
    }

    /**
     * Makes a bare instance through the registered ProductFactory; throws ProductNotFoundException
     * when nothing is registered for the id and qualifier.
     */
    private <T> T assemble(Class<? extends T> productId) {
        ProductFactory factory = getFactoryOrThrow(productId, _qualifier);
        return factory.create();
    }

    private <T> void assembleRecursive(AssemblyContextComponentFactory factory, T product) {
        // Only products implementing ComponentAssembly get this callback. Because they receive the
        // context-carrying factory, their nested create calls are recorded under this product.
        if (product instanceof ComponentAssembly) {
            ((ComponentAssembly)product).assemble(factory, factory.getAssemblyContext());
        }
    }
    
    private <T> T createProduct(@NonNull Class<? extends T> productId, @Nullable Context androidContext) {
        try {
            AssemblyContextComponentFactory factory = getOrCreateAssemblyContextComponentFactory(androidContext);
            // A nested factory falls back on the Context it was built with. A top-level call
            // without one passes null onward, and Injector.inject skips null values.
            if (androidContext == null) {
                androidContext = factory.getAndroidContext();
            }
            T product = assemble(productId);
            // Pushed before injection and assembly so nested creates see this product as parent:
            // with stack [A], creating B gives [A, B], and isChildOf(A) is true while B is
            // assembled.
            factory.getAssemblyContext().pushProduct(productId, product);
            Injector.inject(androidContext, product);
            assembleRecursive(factory, product);
            injectComponentFactory(factory, product, androidContext);
            patch(factory, productId, product);
            // Restores the stack to the caller's depth before the product is returned.
            factory.getAssemblyContext().popProduct();
            return product;
        } catch (ComponentAssemblyException exception) {
            // Rethrown unchanged so a nested failure keeps the innermost product id instead of
            // being rewrapped at each level.
            throw exception;
        } catch (Exception ex) {
            throw new ComponentAssemblyException(productId, ex);
        }
    }

    private <T> void injectComponentFactory(final AssemblyContextComponentFactory factory, T product, final Context androidContext) {
        // The value factory runs only when the product has @Inject fields, so the child factory is
        // built only when needed. Its context copy has this product on top, so creates made later
        // through the injected factory count it as parent. Injector sets the value only into
        // fields whose type accepts AssemblyContextComponentFactory.
        Injector.inject(new Injector.ValueFactory() {
            @Override
            public Object createValue() {
                return new AssemblyContextComponentFactory(
                        factory.getAssemblyContext().copy(),
                        _productRepository,
                        _patchRegistry,
                        _qualifier,
                        androidContext);
            }
        }, product);
    }

    private ProductFactory getFactoryOrThrow(Class<?> productId, String qualifier) throws ProductNotFoundException {
        // The repository signals a missing registration with null, turned here into
        // ProductNotFoundException.
        ProductFactory productFactory = _productRepository.find(productId, qualifier);
        if (productFactory == null) {
            throw new ProductNotFoundException(productId);
        }
        return productFactory;
    }

    private AssemblyContextComponentFactory getOrCreateAssemblyContextComponentFactory(Context context) {
        // A nested factory reuses itself and so shares its context stack. A top-level factory
        // starts a fresh empty context on every call, so separate top-level creates share no
        // assembly state.
        return this instanceof AssemblyContextComponentFactory
                ? (AssemblyContextComponentFactory )this
                : new AssemblyContextComponentFactory(new AssemblyContextImpl(),
                _productRepository,
                _patchRegistry,
                _qualifier,
                context);
    }

    private <T> void patch(AssemblyContextComponentFactory factory, Class<?> productId, T product) {
        // Patches run in the order the registry returns them, after assembly and injection, each
        // seeing this product still on top of the context. The raw ComponentPatch list is treated
        // as ComponentPatch<T> without a type check.
        for (ComponentPatch<T> patch : _patchRegistry.find(productId, _qualifier)) {
            patch.applyTo(product, factory, factory.getAssemblyContext());
        }
    }

    /**
     * Non-static inner subclass that adds the per-assembly state; created only by
     * getOrCreateAssemblyContextComponentFactory and injectComponentFactory.
     */
    class AssemblyContextComponentFactory extends ComponentFactoryImpl {
        private AssemblyContextImpl _assemblyContext;
        private Context _androidContext;

        AssemblyContextComponentFactory(AssemblyContextImpl assemblyContext, ProductRepository productRepository, ComponentPatchRegistry patchRegistry, String qualifier, Context androidContext) {
            super(productRepository, patchRegistry, qualifier);
            _assemblyContext = assemblyContext;
            _androidContext = androidContext;
        }

        public AssemblyContextImpl getAssemblyContext() {
            return _assemblyContext;
        }
        
        /**
         * May be null when the top-level create was called without a Context.
         */
        Context getAndroidContext() {
        	return _androidContext;
        }
    }
}
