/*
 * Discovers Component classes listed in a Bundle and builds one object per class, creating each
 * class's declared dependencies before the class itself. A single shared registry is created
 * lazily from the application context. registerModules fills the modules set from the bundle and
 * then calls initModule for every registered class. initModule caches each result in instances, so
 * later lookups return the same object. A pending set carried through the recursion marks classes
 * still under construction, so a dependency chain that leads back to one of them fails instead of
 * recursing forever.
 */
package app.di;

import app.errors.ContextHolder;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.seltafen.R;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.tracing.AppState;

public final class ModuleRegistry {
   /**
    * Volatile so that threads reading it outside the lock in getInstance see a fully built
    * registry.
    */
   public static volatile ModuleRegistry instance;
   public static final Object lock = new Object();
   public final Context appContext;
   public final HashSet<Class<? extends Component>> modules = new HashSet<>();
   public final HashMap<Class<? extends Component>, Object> instances = new HashMap<>();

   public ModuleRegistry(Context context) {
      // The application context is kept rather than the one passed in, so the registry never holds
      // an Activity; every create call receives this context.
      this.appContext = context.getApplicationContext();
   }

   public static ModuleRegistry getInstance(Context context) {
      // Checked once without the lock and again inside it, so two racing threads build only one
      // registry; calls after the first ignore their context argument.
      if (instance == null) {
         synchronized (lock) {
            if (instance == null) {
               instance = new ModuleRegistry(context);
            }
         }
      }

      return instance;
   }

   // Registers every Component class whose metadata value matches the marker string, then initializes them.
   public final synchronized void registerModules(Bundle moduleBundle){
      // A bundle entry counts only if its string value equals this resource string, and its key is
      // taken as a full class name.
      String metadataPrefix = appContext.getString(R.string.androidx_startup);
      // A null bundle registers nothing and initializes nothing.
      if(moduleBundle!=null) try {
         HashSet<Class<? extends Component>> pending = new HashSet();
         Iterator iterator = moduleBundle.keySet().iterator();

         while(true) {
            String simpleName;
            do {
               if (!iterator.hasNext()) {
                  // Once all keys are scanned, every registered class is initialized with one
                  // shared pending set, including classes added by earlier calls; ones already
                  // built come straight from the cache.
                  iterator = this.modules.iterator();

                  while(iterator.hasNext()) {
                     Class<? extends Component> t = (Class)iterator.next();
                     this.initModule(t, pending);
                  }

                  return;
               }

               simpleName = (String)iterator.next();
            } while(!metadataPrefix.equals(moduleBundle.getString(simpleName, null)));

            Class<Component> componentClass = Component.class;
            Class<?> hereAndNow = Class.forName(simpleName);
            // Keys naming classes that are not Components are skipped silently, but a key naming
            // no loadable class aborts the whole registration with ContextHolder.
            if (componentClass.isAssignableFrom(hereAndNow)) {
               this.modules.add((Class<? extends Component>) hereAndNow);
            }
         }
      } catch (ClassNotFoundException e) {
         throw new ContextHolder(8, e);
      }
   }

   public final synchronized Object initModule(Class<? extends Component> module, HashSet<Class<? extends Component>> pendingSet) {
      HashMap<Class<? extends Component>, Object> instances = this.instances;
      boolean tracingEnabled = AppState.isTracing();

      Object result;
      try {
         if (tracingEnabled) {
            AppState.beginSection(module.getSimpleName());
         }

         // A class still pending means its dependencies lead back to it.
         if (pendingSet.contains(module)) {
            throw new IllegalStateException("Cannot initialize " + module.getName() + ". Cycle detected.");
         }

         // On a cache hit no new Component is made; on a miss the class must have a no-argument
         // constructor.
         if (!instances.containsKey(module)) {
            pendingSet.add(module);

            try {
               Constructor<? extends Component> defaultConstructor = module.getDeclaredConstructor();
               Component instance = defaultConstructor.newInstance();

               List<Class<? extends Component>> deps = instance.dependencies();
               if (!deps.isEmpty()) {
                  for(Class<? extends Component> type : deps) {
                     // Dependencies are built depth first: if A depends on B and B on A,
                     // initModule(A) marks A pending, recurses into B, B recurses into A, and A is
                     // still pending, so the cycle error is thrown.
                     if (!instances.containsKey(type)) {
                        this.initModule(type, pendingSet);
                     }
                  }
               }

               // The class leaves the pending set only after create succeeds, and the cached value
               // is what create returns, not the Component itself.
               result = instance.create(this.appContext);
               pendingSet.remove(module);
               instances.put(module, result);
            } catch (Throwable e) {
               // Any failure while constructing, resolving dependencies or creating, including a
               // cycle found deeper in the recursion, reaches the caller wrapped in ContextHolder.
               throw new ContextHolder(8, e);
            }
         } else {
            result = instances.get(module);
         }
      } finally {
         Trace.endSection();
      }

      return result;
   }
}
