/*
 * Fills the two @Inject fields of ConnectGoogleFitFragment from Dagger providers. injectMembers
 * takes one value from each provider per call and passes it to a static setter. Each setter writes
 * the package-visible field directly and can also be called on its own to set just that field.
 */
package edu.stanford.scgpm.phd.ui.google_fit;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import javax.inject.Provider;
import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectGoogleFitFragment_MembersInjector implements MembersInjector<ConnectGoogleFitFragment> {
  private final Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public ConnectGoogleFitFragment_MembersInjector(
      Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.googleFitDataRetrieverProvider = googleFitDataRetrieverProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  // Factory that builds the injector from its two providers.
  public static MembersInjector<ConnectGoogleFitFragment> create(
      Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new ConnectGoogleFitFragment_MembersInjector(googleFitDataRetrieverProvider, mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ConnectGoogleFitFragment instance) {
    // The retriever is set first and the preferences second, one provider lookup each.
    injectGoogleFitDataRetriever(instance, googleFitDataRetrieverProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  // Static, so a field can be set without an injector instance; this works only because the field
  // is not private.
  public static void injectGoogleFitDataRetriever(ConnectGoogleFitFragment instance,
      GoogleFitDataRetriever googleFitDataRetriever) {
    instance.googleFitDataRetriever = googleFitDataRetriever;
  }

  public static void injectMAppSharedPreferences(ConnectGoogleFitFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
