package com.pelmeria.host;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The host's part of the app's dex files: Robolectric runs the app from class files, not dex, so
 * a DexFile opened on the app's code lists the classes of the folder that holds the app's own
 * compiled classes, as the dex file of the installed app would list them.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Nothing is opened and the path is ignored, so every DexFile lists the same classes.
     */
    @Implementation
    protected void __constructor__(File file) throws IOException {
    }

    @Implementation
    protected void __constructor__(String fileName) throws IOException {
    }

    @Implementation
    protected Enumeration<String> entries() {
        try {
            String app = "com/pelmeria/android/App.class";
            // App.class lies three folders below the classes root, so "../../.." resolves to that
            // root. This works only when the classes are in a folder, not a jar.
            Path classes = Paths.get(ClassLoader.getSystemResource(app).toURI().resolve("../../.."));
            try (Stream<Path> files = Files.walk(classes)) {
                List<String> names = files.map(path -> classes.relativize(path).toString())
                        .filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - ".class".length()).replace(File.separatorChar, '.'))
                        .collect(Collectors.toList());
                // The names are collected before the stream of files closes.
                return Collections.enumeration(names);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("the app's classes can't be listed", e);
        }
    }
}
