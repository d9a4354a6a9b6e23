/*
 * Routes a click to one of twelve static openProgramModule methods on UCLAProgramWeek1To12, chosen
 * by the action code, and passes along the stored program week, argument string and index together
 * with the clicked view. Codes 0 to 6 open modules 1 to 7, code 7 opens module 0, codes 8 to 10
 * open the module with the same number, and any other code, negatives included, opens module 11.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class ProgramWeekClickListener implements
    View.OnClickListener {
  /**
   * Selects which module opens; it is fixed at construction.
   */
  public final int action;
  public final UCLAProgramWeek1To12 programWeek;
  public final String argument;
  public final int index;

  public ProgramWeekClickListener(UCLAProgramWeek1To12 programWeek,
      String argument, int index, int action) {
    this.action = action;
    this.programWeek = programWeek;
    this.argument = argument;
    this.index = index;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Case labels and module numbers differ below code 8: each of codes 0 to 6 opens the next
    // module up, and code 7 opens module 0.
    switch (this.action) {
      case 0:
        UCLAProgramWeek1To12.openProgramModule1(this.programWeek, this.argument, this.index, view);
        return;
      case 1:
        UCLAProgramWeek1To12.openProgramModule2(this.programWeek, this.argument, this.index, view);
        return;
      case 2:
        UCLAProgramWeek1To12.openProgramModule3(this.programWeek, this.argument, this.index, view);
        return;
      case 3:
        UCLAProgramWeek1To12.openProgramModule4(this.programWeek, this.argument, this.index, view);
        return;
      case 4:
        UCLAProgramWeek1To12.openProgramModule5(this.programWeek, this.argument, this.index, view);
        return;
      case 5:
        UCLAProgramWeek1To12.openProgramModule6(this.programWeek, this.argument, this.index, view);
        return;
      case 6:
        UCLAProgramWeek1To12.openProgramModule7(this.programWeek, this.argument, this.index, view);
        return;
      case 7:
        UCLAProgramWeek1To12.openProgramModule0(this.programWeek, this.argument, this.index, view);
        return;
      case 8:
        UCLAProgramWeek1To12.openProgramModule8(this.programWeek, this.argument, this.index, view);
        return;
      case 9:
        UCLAProgramWeek1To12.openProgramModule9(this.programWeek, this.argument, this.index, view);
        return;
      case 10:
        UCLAProgramWeek1To12.openProgramModule10(this.programWeek, this.argument, this.index, view);
        return;
      default:
        UCLAProgramWeek1To12.openProgramModule11(this.programWeek, this.argument, this.index, view);
        return;
    }
  }
}
