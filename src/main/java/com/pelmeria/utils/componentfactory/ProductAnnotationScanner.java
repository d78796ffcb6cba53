/*
 * Finds classes annotated with @Product in the app's APK dex files and registers each with a
 * TreeProductRepositoryBuilder. Class names come from the DexFile entries, are filtered by package
 * prefix, and are then loaded in parallel by up to four threads joined through a CountDownLatch.
 * Each annotated class is checked before a DefaultProductFactory for it is added under the
 * annotation's path, qualifier and id: productId must be an interface, and the class must
 * implement it.
 */
package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ApkUtil;
import com.pelmeria.utils.common.ValidationUtil;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class ProductAnnotationScanner implements ProductRepositoryPopulator {
    private static final boolean LOG_DEBUG = ComponentFactoryLogging.LOG_DEBUG;
    private static final String LOG_TAG = ComponentFactoryLogging.LOG_TAG;
    /**
     * Used to locate the APK files whose dex entries are scanned.
     */
    private Context _context;
    /**
     * Null or empty means every class name matches.
     */
    private List<String> _packageNamePrefixes;

    public ProductAnnotationScanner(@NonNull Context context, @Nullable List<String> packageNamePrefixes) {
        _context = context;
        _packageNamePrefixes = packageNamePrefixes;
    }

    @Override
    public void populateProductRepository(@NonNull TreeProductRepositoryBuilder repositoryBuilder) {
        ValidationUtil.validateNotNull(repositoryBuilder, "repositoryBuilder");

        long start = System.currentTimeMillis();

        Set<Class<?>> classes = getClasspathClasses(_packageNamePrefixes);
        start = System.currentTimeMillis();

        //second step: In all these classes, look for the annotation
        int count = 0;
        // An invalid annotation throws out of this loop, so classes visited after it are not
        // registered.
        for (Class<?> clazz : classes) {
            if (clazz.isAnnotationPresent(Product.class)) {
                registerProduct(repositoryBuilder, clazz);
                count++;
            }
        }
        start = System.currentTimeMillis();
    }
    
    <T> List<List<T>> getBatches(List<T> objects, int maxBatches, int minBatchSize) {
    	List<List<T>> batches = new ArrayList<>();
    	int totalSize = objects.size();
    	// Batch count comes from the minimum size and is capped. For 100 names with min 20 and max
    	// 4, 100/20 = 5 is capped to 4 batches of ceil(25) = 25. For 90 names, 4 batches of 23
    	// cover 0-23, 23-46, 46-69 and 69-90. For 30 names, 30/20 = 1 batch. With 0 names,
    	// max(...,1) keeps one empty batch.
    	int nBatches = Math.min(Math.max(totalSize / minBatchSize, 1), maxBatches);
    	int batchSize = (int) Math.ceil((float)totalSize / nBatches);
    	
    	for (int i = 0; i < nBatches; i++) {
    		int from = i * batchSize;
    		// Clamping to totalSize keeps the last batch from running past the end when the
    		// ceiling rounds up.
    		int to = Math.min(from + batchSize, totalSize);
    		// subList returns views of the input, so the name list must not change while threads
    		// read it.
    		List<T> batch = objects.subList(from, to);
    		batches.add(batch);
    	}

    	
    	return batches;
    }
    /**
     * Scan the APK files and load all classes that match the given package prefixes.
     *
     * @return The loaded classes
     */
    private Set<Class<?>> getClasspathClasses(List<String> packageNamePrefixes) {
        List<String> classNames = new ArrayList<>();

        //first, collect the names of all classes in the dex files that match the package prefixes
        Set<DexFile> dexFiles = getDexFiles();
        for (DexFile dexFile : dexFiles) {
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement();
                // Plain string prefix match, so prefix "com.app" also accepts
                // "com.application.Foo".
                if (matchesPackage(entry, packageNamePrefixes))
                    classNames.add(entry);
            }
        }
        Set<Class<?>> classes = loadClasses(classNames);
        return classes;
    }

    private DexFile getDexFile(String filename) {
        try {
            return new DexFile(filename);
        } catch (IOException e) {
            throw new RuntimeException("Could not open dex file from dir :" + e.getMessage(), e);
        }
    }

    private Set<DexFile> getDexFiles() {
        // Opens one DexFile per APK file from ApkUtil; any open failure aborts the scan with a
        // RuntimeException.
        Set<File> apkFiles = ApkUtil.getApkFiles(_context);
        Set<DexFile> dexFiles = new HashSet<>();
        for (File apkFile : apkFiles) {
            try {
                DexFile dexFile = new DexFile(apkFile);
                dexFiles.add(dexFile);
            } catch (IOException e) {
                throw new RuntimeException("Could not open dex file from dir :" + e.getMessage(), e);
            }
            
        }
        return dexFiles;
    }

    private Set<Class<?>> loadClasses(List<String> classNames) {
    	Set<Class<?>> classes = new HashSet<>();
    	int minBatchSize = 20;
    	int maxBatches = 4;
    	List<List<String>> batches = getBatches(classNames, maxBatches, minBatchSize);
    	int nThreads = batches.size();
    	// One count per thread; await returns once every thread has counted down.
    	CountDownLatch countDownLatch = new CountDownLatch(nThreads);
    	List<ClassLoaderThread> threads = new ArrayList<>();
    	for (int i = 0; i < nThreads; i++) {
    		List<String> batch = batches.get(i);
    		ClassLoaderThread thread = new ClassLoaderThread(batch, countDownLatch);
    		threads.add(thread);
			thread.start();
    	}
    	try {
			countDownLatch.await();
		} catch (InterruptedException e) {
		}
    	for (ClassLoaderThread thread : threads) {
    		// Each thread fills only its own set, and the sets are merged only after the latch, so
    		// threads never share a mutable set. The countDown/await pair makes each thread's
    		// writes visible here.
    		classes.addAll(thread.getLoadedClasses());
    	}
    	return classes;
    }

    private boolean matchesPackage(String className, List<String> packageNamePrefixes) {
        boolean matchesPackage = true;
        if ((packageNamePrefixes != null) && (! packageNamePrefixes.isEmpty())) {
            matchesPackage = false;
            for (String packagePrefix : packageNamePrefixes) {
                if (className.startsWith(packagePrefix)) {
                    matchesPackage = true;
                }
            }
        }
        return matchesPackage;
    }

    private void registerProduct(TreeProductRepositoryBuilder repositoryBuilder, Class<?> clazz) {
        Product productAnnotation = clazz.getAnnotation(Product.class);
        // Path, id and qualifier come straight from the annotation; qualifier defaults to
        // "DEFAULT".
        ProductPath productPath = new ProductPath(productAnnotation.path());
        Class<?> productId = productAnnotation.productId();
        String qualifier = productAnnotation.qualifier();

        //1. Make sure productId is an interface
        if (!productId.isInterface()) {
            // Rejects a class id, since products are looked up by interface.
            throw new InvalidProductAnnotationException(clazz, "productId " + productId.getName() + " is not an interface");
        }

        //2. Make sure the class implements the productId interface
        if (!productId.isAssignableFrom(clazz)) {
            // Ensures create() yields an object usable as the productId type.
            throw new InvalidProductAnnotationException(clazz, "does not implement the productId interface: " + productId.getName());
        }

        //3. Register this item
        ProductFactory productFactory = new DefaultProductFactory(clazz);  //create product factory
        // Registers under path and qualifier, so several classes can share one productId across
        // different qualifiers.
        repositoryBuilder.add(productPath, qualifier, productId, productFactory); //register the product/factory with the product repository
    }
    
    /**
     * Loads one batch of names; classes that cannot be found or linked are skipped without notice.
     */
    private static class ClassLoaderThread extends Thread {
    	
    	private List<String> _classNames;
    	private CountDownLatch _countDownLatch;
    	/**
    	 * Private to this thread until the latch releases the reader.
    	 */
    	private Set<Class<?>> _classes;
    	
    	private ClassLoaderThread(List<String> classNames, CountDownLatch countDownLatch) {
    		_classNames = classNames;
    		_countDownLatch = countDownLatch;
    		_classes = new HashSet<>();
    	}

		@Override
		public void run() {
			// A new thread inherits its creator's context class loader, so this is the scanner
			// caller's loader.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			for (String className : _classNames) {
	            try {
	                _classes.add(classLoader.loadClass(className));
	            } catch (ClassNotFoundException | LinkageError e) {
	            }
	        }
			// Signals completion only after the whole batch is processed, so the waiting loop sees
			// the full set.
			_countDownLatch.countDown();
		}
		
		private Set<Class<?>> getLoadedClasses() {
			return _classes;
		}
    }
}
