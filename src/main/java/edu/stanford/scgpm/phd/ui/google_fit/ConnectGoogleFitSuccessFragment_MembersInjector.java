/*
 * Dagger members injector for ConnectGoogleFitSuccessFragment that sets its only @Inject field,
 * the GoogleFitDataRetriever. injectMembers takes a value from the provider on each call and hands
 * it to a static setter that writes the package-visible field directly.
 */
package edu.stanford.scgpm.phd.ui.google_fit;

import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import javax.inject.Provider;
import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectGoogleFitSuccessFragment_MembersInjector implements MembersInjector<ConnectGoogleFitSuccessFragment> {
  private final Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider;

  public ConnectGoogleFitSuccessFragment_MembersInjector(
      Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider) {
    this.googleFitDataRetrieverProvider = googleFitDataRetrieverProvider;
  }

  public static MembersInjector<ConnectGoogleFitSuccessFragment> create(
      Provider<GoogleFitDataRetriever> googleFitDataRetrieverProvider) {
    return new ConnectGoogleFitSuccessFragment_MembersInjector(googleFitDataRetrieverProvider);
  }

  @Override
  public void injectMembers(ConnectGoogleFitSuccessFragment instance) {
    // One provider lookup is made per injected instance.
    injectGoogleFitDataRetriever(instance, googleFitDataRetrieverProvider.get());
  }

  // Static, so the field can be set without building an injector.
  public static void injectGoogleFitDataRetriever(ConnectGoogleFitSuccessFragment instance,
      GoogleFitDataRetriever googleFitDataRetriever) {
    instance.googleFitDataRetriever = googleFitDataRetriever;
  }
}
