/*
 * Acts as several small factories, and the int type chosen at construction decides what each one
 * returns. As a component creator it builds components from a dependency container. As a
 * Gson-style ObjectConstructor it makes empty maps or sets. createAdapter picks a constructor for
 * a type token: it tries the type's no-arg constructor first, then a collection or map default,
 * then a raw class fallback. The remaining methods return a fragment manager view model, a data
 * binding weak listener, or a package's signatures.
 */
package app.barcode;

import app.binding.ArgumentFactory;
import app.common.CollectionFactory;
import app.common.DefaultComponent;
import app.common.ProviderDependency;
import app.common.SdkContext;
import app.components.ComponentCreator;
import app.components.Container;
import app.core.InstanceFactory;
import app.fallback.RawClassConstructor;
import app.json.EnumMapConstructor;
import app.model.ModelComponent;
import app.reflect.ReflectiveConstructor;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.customview.widget.c_2;
import androidx.databinding.CreateWeakListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class ComponentFactory implements ComponentCreator, c_2, CreateWeakListener, ViewModelProvider.Factory, ObjectConstructor {
    /**
     * Selects the behaviour of createComponent, construct and toString, each of which switches on
     * this value.
     */
    public final int type;
    public static ComponentFactory instance;

    public ComponentFactory(int type) {
        this.type = type;
    }

    /**
     * A factory built this way reports type 18, which no switch here names, so each method takes
     * its default branch.
     */
    public ComponentFactory() {
        type = 18;
        new IdentityHashMap();
    }

    @Override
    public ViewModel create(Class klass) {
        return new FragmentManagerViewModel(true);
    }

    // Picks an object constructor for the given type, falling back to the raw class.
    public ObjectConstructor createAdapter(TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        // Because this map is empty, both lookups below return null and the constructor search
        // always runs.
        Map hashMap = Collections.EMPTY_MAP;
        if (hashMap.get(type) == null) {
            if (hashMap.get(rawType) == null) {
                ObjectConstructor cls = null;
                // Interfaces and abstract classes skip the no-arg lookup and go straight to the
                // collection and map defaults.
                boolean isAbstract = Modifier.isAbstract(rawType.getModifiers());
                ObjectConstructor defaultConstructor = null;
                if (!isAbstract) {
                    Constructor constructor = null;
                    try {
                        // A null parameter list asks for the no-arg constructor. If there is none,
                        // the exception is swallowed and constructor stays null.
                        constructor = rawType.getDeclaredConstructor(null);
                    } catch (NoSuchMethodException unused) {
                    }
                    if (constructor != null) {
                        String str = null;
                        try {
                            constructor.setAccessible(true);
                        } catch (Exception e) {
                            // For a class com.example.Item with a no-arg constructor, the name
                            // built below is "com.example.Item#Item()", placed inside the message.
                            StringBuilder declaringClass = new StringBuilder("Failed making constructor '");
                            StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName());
                            sb.append('#');
                            sb.append(constructor.getDeclaringClass().getSimpleName());
                            sb.append('(');
                            Class<?>[] parameterTypes = constructor.getParameterTypes();
                            for (int i = 0; i < parameterTypes.length; i++) {
                                if (i > 0) {
                                    sb.append(", ");
                                }
                                sb.append(parameterTypes[i].getSimpleName());
                            }
                            declaringClass.append(sb.append(')').toString());
                            declaringClass.append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                            declaringClass.append(e.getMessage());
                            str = declaringClass.toString();
                        }
                        // If setAccessible failed, the error message is carried in an
                        // ArgumentFactory in place of the constructor.
                        if (str != null) {
                            defaultConstructor = new ArgumentFactory(str, 12);
                        } else {
                            defaultConstructor = new ReflectiveConstructor(constructor, 12);
                        }
                    }
                }
                if (defaultConstructor != null) {
                    return defaultConstructor;
                }
                // The order of checks matters: SortedSet and EnumSet are both Sets, so they must
                // be tested before the general Set case. For example, a Set interface falls to
                // ComponentFactory(15), whose construct gives a LinkedHashSet.
                if (Collection.class.isAssignableFrom(rawType)) {
                    if (SortedSet.class.isAssignableFrom(rawType)) {
                        cls = new CollectionFactory(15);
                    } else if (EnumSet.class.isAssignableFrom(rawType)) {
                        cls = new ArgumentFactory(type, 13);
                    } else if (Set.class.isAssignableFrom(rawType)) {
                        cls = new ComponentFactory(15);
                    } else if (Queue.class.isAssignableFrom(rawType)) {
                        cls = new InstanceFactory(16);
                    } else {
                        cls = new CollectionFactory(16);
                    }
                } else if (Map.class.isAssignableFrom(rawType)) {
                    // EnumMap is matched by exact class, not by assignability, and gets the full
                    // type so its key enum can be found.
                    if (rawType == EnumMap.class) {
                        cls = new EnumMapConstructor(type);
                    } else if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                        cls = new ComponentFactory(13);
                    } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                        cls = new InstanceFactory(14);
                    } else if (SortedMap.class.isAssignableFrom(rawType)) {
                        cls = new CollectionFactory(14);
                    } else if ((type instanceof ParameterizedType) && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                        cls = new ComponentFactory(14);
                    } else {
                        cls = new InstanceFactory(15);
                    }
                }
                if (cls != null) {
                    return cls;
                }
                // Types that are neither collections nor maps and have no usable no-arg
                // constructor end here.
                return new RawClassConstructor(rawType);
            }
        }
        throw new ClassCastException();
    }

    @Override
    public WeakListener create(ViewDataBinding binding, int i, ReferenceQueue referenceQueue) {
        // Builds an ArgumentFactory from the binding, id and queue, and returns its listener field
        // cast to WeakListener.
        return (WeakListener) new ArgumentFactory(binding, i, referenceQueue).listener;
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES. An unknown package name throws
        // NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public Object createComponent(Container container) {
        switch (this.type) {
            case 1:
                container.get(SdkContext.class);
                return new ModelComponent();
            case 2:
                container.getProvider(ProviderDependency.class);
                return new DefaultComponent();
            case 3:
                container.get(SdkContext.class);
                zzss.zzb("common");
                return new InstanceFactory(0);
            default:
                SdkContext context = (SdkContext) container.get(SdkContext.class);
                return new BarcodeComponent(context);
        }
    }

    public boolean isValid(CharSequence charSequence) {
        // Rejects every input.
        return false;
    }

    @Override
    public Object construct() {
        switch (this.type) {
            case 13:
                return new ConcurrentSkipListMap();
            case 14:
                return new LinkedHashMap();
            default:
                return new LinkedHashSet();
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 16:
                // For type 16 this prints an empty map as "{}".
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }
}
