/*
 * Defers one of three static fragment calls until call() runs, choosing it by kind: 0 passes a
 * HashMap to UpdateFragmentPB.sendSurveyData, 1 passes a Context to
 * SettingFragment.saveContactAttachments, and any other value passes a String to
 * invokeRequestAccessToken. Fragment and argument are cast only inside call(), so a mismatched
 * pair throws ClassCastException there, not at construction.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable {
  public final int kind;

  public final Object arg;

  public final Fragment fragment;

  public CallableDispatcher(Fragment fragment, Object arg, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.arg = arg;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        return UpdateFragmentPB.sendSurveyData((UpdateFragmentPB)this.fragment, (HashMap)this.arg);
      }
      case 1: {
        return SettingFragment.saveContactAttachments((SettingFragment)this.fragment, (Context)this.arg);
      }
    }
    return ConnectGarminFragment.invokeRequestAccessToken((ConnectGarminFragment)this.fragment, (String)this.arg);
  }
}
