/*
 * Stands in for DexFile while tests run, so that the route tables can be found. entries asks the
 * class loader for every class path root that holds the routes package and reads each one, whether
 * it is a jar or a directory. It keeps only classes that sit directly in that package, as dotted
 * names, sorted and without duplicates through a TreeSet. close does nothing.
 */
package com.bridador.cn.bridador.a.router;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;

import dalvik.system.DexFile;

/**
 * Robolectric has no dex files, so ARouter.init's scan for its route tables finds nothing. This
 * shadow lists the route table classes on the class path instead (registered in
 * robolectric.properties).
 */
@Implements(DexFile.class)
public class ShadowRouteDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        Set<String> names = new TreeSet<>();
        // The package can sit in more than one root, such as a jar and a classes directory, and
        // each one is read.
        Enumeration<URL> urls = ShadowRouteDexFile.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    add(names, e.getName());
                }
            } else {
                // A directory lists bare file names, so the prefix is put back to match the form
                // of jar entries.
                for (String f : new File(url.toURI()).list()) {
                    add(names, ROUTES + f);
                }
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(Set<String> names, String path) {
        // A slash after the prefix means a subpackage, which is left out.
        if (path.startsWith(ROUTES) && path.endsWith(".class") && path.indexOf('/', ROUTES.length()) < 0) {
            // Drops the six characters of ".class" and turns slashes into dots, so
            // com/alibaba/android/arouter/routes/Foo.class becomes
            // com.alibaba.android.arouter.routes.Foo.
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }

    /**
     * Nothing to release, since entries reads the class path and not a dex file.
     */
    @Implementation
    protected void close() {
    }
}
