/*
 * Fills a product repository builder either from a cache file or by scanning annotations, and ties
 * that file to the installed APK. populateProductRepository compares the APK hash saved in shared
 * preferences with the current one, and only on a match reads productcache.dat and registers each
 * entry as a class pair. Otherwise scanAnnotations runs the annotation scanner through a
 * CachingRepositoryBuilder, which registers each product and records it in a fresh ProductCache. A
 * non-empty result is written to the file, and the new hash is stored only after that write
 * succeeds.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.utils.common.ApkUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.ProductAnnotationScanner;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.ProductRepositoryPopulator;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class CachingScannerRepositoryPopulator implements ProductRepositoryPopulator {
    private Context _context;
    private File _cacheFile;
    private List<String> _packageNamePrefixes;

    /**
     * Shared-preferences file and key under which the hash of the APK that produced the cache file
     * is kept.
     */
    private static final String PREFERENCES = "com.pelmeria.utils.componentfactory";
    private static final String PREFERENCES_APK_HASH = "apkHash";

    private static final String LOG_TAG = "ComponentFactory";
    /**
     * Compile-time switch; with false every Log.i and Log.d block below is skipped, though the
     * elapsed times are still computed.
     */
    private static final boolean LOG_DEBUG = false;


    public CachingScannerRepositoryPopulator(@NonNull Context context, @NonNull File cacheDir,
            @Nullable List<String> packageNamePrefixes) {
        ValidationUtil.validateNotNull(cacheDir, "cacheDir");
        _context = context;
        // Single cache file reused across runs; saveProductCache overwrites it in full.
        _cacheFile = new File(cacheDir, "productcache.dat");
        _packageNamePrefixes = packageNamePrefixes;
    }


    @Override
    public void populateProductRepository(@NonNull TreeProductRepositoryBuilder repositoryBuilder) {
        if (LOG_DEBUG) {
            Log.i(LOG_TAG, "Populating component factory from cache...");
        }
        long start = System.currentTimeMillis();

        String previousApkHash = loadSavedApkHash();
        String apkHash = getApkHash();

        ProductCache productCache = null;
        // A null current hash never matches, so a failed hash read forces a fresh scan; a first
        // run has no saved hash and scans too.
        if (apkHash != null && apkHash.equals(previousApkHash)) {
            productCache = loadProductCache();
        }

        if (productCache != null) {
            fillFromCache(repositoryBuilder, productCache);
        } else {
            ProductCache newProductCache = new ProductCache();
            scanAnnotations(repositoryBuilder, newProductCache);
            // An empty scan writes no file and no hash, so the next run scans again.
            if (!newProductCache.isEmpty()) {
                boolean saved = saveProductCache(newProductCache);
                // The hash is recorded only once the file is written, so a failed write leaves the
                // previously saved hash, or none, in place.
                if (saved) {
                    saveApkHash(apkHash);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (LOG_DEBUG) {
            Log.i(LOG_TAG, "Populating component factory from cache (" + elapsed + "ms) [DONE]");
        }
    }


    /**
     * Logs the message as an error and also hands it to IfxAssert.debugFail.
     */
    private void debugFail(String message) {
        Log.e(LOG_TAG, message);
        IfxAssert.debugFail(message);
    }


    private void debugFail(String message, Exception e) {
        Log.e(LOG_TAG, message + ": " + e, e);
        IfxAssert.debugFail(message + ": " + e);
    }


    /*
     * Fills the repository builder from the specified product cache.
     */
    private void fillFromCache(TreeProductRepositoryBuilder builder, ProductCache productCache) {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "Reading annotations for cached component entries");
        }
        long start = System.currentTimeMillis();
        for (ProductCacheEntry entry : productCache.getEntries()) {
            ProductPath productPath = new ProductPath(entry.getPath());
            String qualifier = entry.getQualifier();
            // A class that can no longer be found skips only that entry; the remaining entries are
            // still registered.
            try {
                Class<?> productId = Class.forName(entry.getProductIdQualifiedName());
                Class<?> productClazz = Class.forName(entry.getClazzQualifiedName());
                // Cached entries always rebuild a DefaultProductFactory from the stored class
                // name, whatever factory type was used when scanning.
                builder.add(productPath, qualifier, productId, new DefaultProductFactory(productClazz));
            } catch (ClassNotFoundException e) {
                debugFail("Could not register product for cache entry: " + entry, e);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "Reading annotations for cached component entries (" + elapsed + "ms) [DONE]");
        }
    }


    /**
     * @return Hash of the APK or null, if there was an error.
     */
    private String getApkHash() {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "Getting APK hash...");
        }
        long start = System.currentTimeMillis();

        String hash = null;
        try {
            // An exception leaves hash null, so this path reports twice: once with the exception,
            // then once more for the null result.
            hash = ApkUtil.getApkHash(_context);
        } catch (Exception e) {
            debugFail("Could not read manifest digest", e);
        }
        if (hash == null) {
            debugFail("Could not read manifest digest");
        }

        long elapsed = System.currentTimeMillis() - start;
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "Getting APK hash (" + elapsed + "ms) [DONE]");
        }
        return hash;
    }


    /**
     * @return Product cache or null, if there was an error.
     */
    private ProductCache loadProductCache() {
        // Try to read from cache
        ProductCache productCache = null;
        try {
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "Reading component factory cache");
            }
            long start = System.currentTimeMillis();
            FileInputStream is = new FileInputStream(_cacheFile);
            DataInputStream dis = new DataInputStream(is);
            // The cache object is created only after the file opens, so a missing file goes
            // straight to the FileNotFoundException handler with productCache still null.
            productCache = new ProductCache();
            productCache.deserialize(dis);
            is.close();
            long elapsed = System.currentTimeMillis() - start;
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "Reading component factory cache (" + elapsed + "ms) [DONE]");
            }
        } catch (FileNotFoundException e) {
            // There is no cache on the very first program run, that is ok
        } catch (Exception e) {
            productCache = null;
            debugFail("Cannot load product cache", e);
        }
        return productCache;
    }


    private String loadSavedApkHash() {
        SharedPreferences prefs = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Returns null when nothing has been saved yet.
        return prefs.getString(PREFERENCES_APK_HASH, null);
    }


    private void saveApkHash(String apkHash) {
        SharedPreferences prefs = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFERENCES_APK_HASH, apkHash);
        // apply writes the preference asynchronously, unlike commit.
        editor.apply();
    }


    /**
     * @return true, if saving was successful
     */
    private boolean saveProductCache(ProductCache productCache) {
        boolean success = false;
        try {
            FileOutputStream os = new FileOutputStream(_cacheFile);
            DataOutputStream dos = new DataOutputStream(os);
            productCache.serialize(dos);
            os.close();
            success = true;
        } catch (Exception e) {
            debugFail("Cannot save product cache", e);
        }
        return success;
    }


    private void scanAnnotations(TreeProductRepositoryBuilder builder, ProductCache productCache) {
        ProductAnnotationScanner scanner = new ProductAnnotationScanner(_context, _packageNamePrefixes);
        // Wrapping the target builder means one scan both fills the repository and records every
        // registration into productCache.
        CachingRepositoryBuilder cachingRepositoryBuilder = new CachingRepositoryBuilder(builder, productCache);
        scanner.populateProductRepository(cachingRepositoryBuilder);
    }
}
