/*
 * Runs startup components that are listed as keys in a metadata bundle whose value equals a string
 * resource. getInstance creates one shared instance lazily, using double-checked locking on LOCK.
 * registerComponents gathers Initializer classes into pending and passes each to createComponent.
 * createComponent builds dependencies first, depth-first, then caches each result in instances. It
 * tracks the in-progress chain in a set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.imageutils.Tracing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

  public static final Object LOCK = new Object();
  /**
   * Volatile, so the unlocked first check in getInstance sees a fully constructed object.
   */
  public static volatile AppInitializer instance;

  public final Context           appContext;
  public final HashMap           instances;
  public final HashSet pending;


  public AppInitializer(Context context) {
    super();
    // Holds the application context rather than the caller's, so the shared instance keeps no
    // shorter-lived context.
    this.appContext = context.getApplicationContext();
    this.pending = new HashSet<>();
    this.instances = new HashMap<>();
  }


  public static AppInitializer getInstance(Context context) {
    if (null == instance) {
      synchronized (LOCK) {
        if (null == instance) {
          instance = new AppInitializer(context);
        }
      }
    }
    return instance;
  }


  public final void registerComponents(Bundle metadata) {
    final Context context = this.appContext;
    final String startup = context.getString(2131886145);
    if (null != metadata) {
      try {
        final var discovered = new HashSet<Class<?>>();
        final var keys = metadata.keySet().iterator();
        while (keys.hasNext()) {
          final String key = keys.next();
          final String value = metadata.getString(key, null);
          // Only keys whose value matches are loaded; classes not assignable to Initializer are
          // skipped, and an unknown class name ends as an InitializationException.
          if (startup.equals(value)) {
            Class<?> component = Class.forName(key);
            if (Initializer.class.isAssignableFrom(component)) {
              this.pending.add(component);
            }
          }
        }

        final Iterator<Class<?>> componentIterator = this.pending.iterator();
        while (componentIterator.hasNext()) {
          final Class<?> component = componentIterator.next();
          // One set is shared across all roots; each component leaves it when it finishes, so it
          // holds only the current chain.
          createComponent(component, discovered);
        }
      } catch (final ClassNotFoundException exception) {
        throw new InitializationException(exception);
      }
    }
  }


  public final Object createComponent(Class<?> component, final HashSet hs) {
    try {
      if (Tracing.isEnabled())
        Trace.beginSection(component.getSimpleName());

      // Example: A depends on B and B on A. A is added, then B, and B's dependency A is found
      // here, so the IllegalStateException is thrown and then wrapped by the enclosing frames'
      // catch blocks.
      if (hs.contains(component)) {
        String sb = "Cannot initialize " + component.getName() + ". Cycle detected.";
        throw new IllegalStateException(sb);
      }

      final HashMap cached = this.instances;
      final Object result;

      if (!cached.containsKey(component)) {
        hs.add(component);

        try {
          // Needs an accessible no-argument constructor; any failure here, in dependencies or in
          // create is wrapped in InitializationException.
          final Initializer component2 = (Initializer) component.getDeclaredConstructor().newInstance();
          final List<Class<? extends Initializer<?>>> dependencies = component2.dependencies();

          if (!dependencies.isEmpty()) {
            final Iterator<Class<? extends Initializer<?>>> iterator = dependencies.iterator();

            while (iterator.hasNext()) {
              final Class<?> k = iterator.next();
              if (!cached.containsKey(k)) {
                createComponent(k, hs);
              }
            }
          }

          result = component2.create(this.appContext);

          hs.remove(component);

          // Later requests return this cached object, so each component is created at most once
          // per AppInitializer.
          cached.put(component, result);
        } catch (final Throwable throwable) {
          throw new InitializationException(throwable);
        }
      } else {
        result = cached.get(component);
      }

      return result;
    } finally {
      Trace.endSection();
    }
  }

}
