/*
 * Produces an EncryptionKeystore by calling MyPHDApplicationModule.provideEncryptionKeystore. That
 * method takes no dependencies, so the factory holds only the module.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

public final class MyPHDApplicationModule_ProvideEncryptionKeystoreFactory
        implements Factory<EncryptionKeystore> {
    private final MyPHDApplicationModule myPHDApplicationModule;

    public MyPHDApplicationModule_ProvideEncryptionKeystoreFactory(
            MyPHDApplicationModule myPHDApplicationModule) {
        this.myPHDApplicationModule = myPHDApplicationModule;
    }

    /**
     * Each call runs the module method, which constructs a new EncryptionKeystore. A single shared
     * keystore can come only from the component reusing one result.
     */
    @Override
    public EncryptionKeystore get() {
        return provideEncryptionKeystore(myPHDApplicationModule);
    }

    public static MyPHDApplicationModule_ProvideEncryptionKeystoreFactory create(
            MyPHDApplicationModule myPHDApplicationModule) {
        return new MyPHDApplicationModule_ProvideEncryptionKeystoreFactory(
                myPHDApplicationModule);
    }

    /**
     * Throws NullPointerException through checkNotNullFromProvides if the module returns null.
     */
    public static EncryptionKeystore provideEncryptionKeystore(MyPHDApplicationModule instance) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideEncryptionKeystore());
    }
}
