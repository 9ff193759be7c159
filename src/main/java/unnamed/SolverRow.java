/*
 * Holds one row of a linear system, read as key = constant + sum of coefficient × variable, with
 * the coefficients stored in an ArrayRowVariables. Rows are filled by createRowGreaterThan,
 * createRowLowerThan and addSingleError. pivot makes a chosen variable the key, initFromRow
 * replaces another row's key with that row's expression, and substituteVariable folds a variable's
 * final value into the constant. When a row with terms removed ends up with none, empty is set
 * along with the system's hasSimpleDefinition flag.
 */
package unnamed;

import java.util.ArrayList;

public class SolverRow{
  
  public SolverVariable key = null;
  public float constant = 0f;

  public final ArrayRowVariables variableSet;
  public final ArrayList variables = new ArrayList();
  public boolean empty = false;

  public SolverRow(ViewHolder variables) {
    variableSet = new ArrayRowVariables(this, variables);
  }

  /**
   * Adds two fresh error variables of the same sign with coefficients +1 and −1, so the row can
   * move in either direction.
   */
  public final void addSingleError(LinearSystem system, int sign) {
    SolverVariable var0 = system.createErrorVariable(sign);
    variableSet.put(var0, 1f);
    SolverVariable var1 = system.createErrorVariable(sign);
    variableSet.put(var1, -1f);
  }

  /**
   * A negative margin flips every sign and stores its absolute value. Margin −5 gives constant 5
   * with A +1, slack −1 and C −1. Margin 0 leaves the constant untouched.
   */
  public final void createRowGreaterThan(SolverVariable variableA, SolverVariable slack,
                                         SolverVariable variableC, int margin) {
    boolean isNegative = false;
    if (margin != 0) {
      if (margin < 0) {
        margin = margin * -1;
        isNegative = true;
      }
      constant = (float)margin;
    }

    if (!isNegative){
      variableSet.put(variableA, -1f);
      variableSet.put(slack, 1f);
      variableSet.put(variableC, 1f);
    } else{
      variableSet.put(variableA, 1f);
      variableSet.put(slack, -1f);
      variableSet.put(variableC, -1f);
    }

  }

  /**
   * This differs from createRowGreaterThan only in the sign of C, which is −1 here for a
   * non-negative margin.
   */
  public final void createRowLowerThan(SolverVariable variableA, SolverVariable slack,
                                       SolverVariable variableC, int margin) {
    boolean isNegative = false;
    if (margin != 0) {
      if (margin < 0) {
        margin = margin * -1;
        isNegative = true;
      }
      constant = (float)margin;
    }

	if (!isNegative){
      variableSet.put(variableA, -1f);
      variableSet.put(slack, 1f);
      variableSet.put(variableC, -1f);
    } else{
      variableSet.put(variableA, 1f);
      variableSet.put(slack, -1f);
      variableSet.put(variableC, 1f);
    }
    
  }

  public SolverVariable pickPivot(boolean[] candidates) {
    return getLeavingVariable(candidates, null);
  }

  /**
   * This differs from the empty field: it requires no key, a zero constant and no terms at all.
   */
  public boolean isEmpty(){
    return key == null && constant == 0f && variableSet.getCurrentSize() == 0;
  }

  /**
   * Picks the variable with the most negative coefficient among types 3 and 4. It skips ids
   * flagged in candidates and skips targetLeaving. Because minAmount starts at 0, only negative
   * coefficients count, and the result is null when none qualify. With coefficients −2 and −5, the
   * −5 variable wins.
   */
  public final SolverVariable getLeavingVariable(boolean[] candidates, SolverVariable targetLeaving) {
    int currentSize = variableSet.getCurrentSize();

    SolverVariable leaving = null;
    float minAmount = 0f;
    for (int i = 0; i < currentSize; i++) {
      float currentVal = variableSet.getVariableValue(i);
      if (currentVal < 0) {
        SolverVariable var = variableSet.getVariable(i);
        boolean check = true;
        if (candidates != null && candidates[var.id]) {
          check = false;
        }

        if (!check) {
          continue;
        }

        if (var == targetLeaving) {
          continue;
        }

        if (var.type == 3 || var.type == 4) {
          if (currentVal < minAmount) {
            minAmount = currentVal;
            leaving = var;
          }
        }
      }
    }

    return leaving;
  }

  /**
   * The old key re-enters the row with coefficient −1, turning the row into 0 = constant + terms.
   * v is then solved for by dividing everything by minus its coefficient. A coefficient of −1
   * gives amount 1, and the division is skipped.
   */
  public final void pivot(SolverVariable v) {
    if (key != null) {
      variableSet.put(key, -1f);
      key.definitionId = -1;
      key = null;
    }

    float amount = variableSet.remove(v, true) * -1f;
    key = v;
    if (amount == 1f) {
      return;
    }

    constant = constant / amount;
	
	ArrayRowVariables vars = variableSet;
    // Walks the linked entries from head via nextIndexes, capped at currentSize.
    int i = vars.head, count = 0;
    while (i != -1 && count < vars.currentSize) {
      vars.values[i] = vars.values[i] / amount;
      i = vars.nextIndexes[i];
      count++;
    }
  }

  /**
   * Replaces the other row's key in this row by that row's expression, scaled by the key's
   * coefficient here. For example, 3·y with y = 2 + x becomes 3·x and adds 6 to the constant.
   */
  public void initFromRow(LinearSystem system, SolverRow variable, boolean removeFromDefinition) {
    ArrayRowVariables vars = variableSet;
    float value = vars.get(variable.key);
    vars.remove(variable.key, removeFromDefinition);
    ArrayRowVariables vars0 = variable.variableSet;
    int currentSize = vars0.getCurrentSize();
    for (int i = 0; i < currentSize; i++) {
      SolverVariable solverVariable = vars0.getVariable(i);
      vars.add(solverVariable, value * vars0.get(solverVariable), removeFromDefinition);
    }

    this.constant += variable.constant * value;
    if (removeFromDefinition) {
      variable.key.removeFromRow(this);
    }
    if (key != null && variableSet.getCurrentSize() == 0) {
      this.empty = true;
      system.hasSimpleDefinition = true;
    }
  }

  /**
   * This only applies when target has a final value. Its computedValue times its coefficient moves
   * into the constant, so a coefficient of 0.5 and a value of 10 add 5.
   */
  public final void substituteVariable(LinearSystem system, SolverVariable target, boolean removeFromDefinition) {
    if (!target.isFinalValue) {
      return;
    }

    float mod = variableSet.get(target);
    constant += target.computedValue * mod;
    variableSet.remove(target, removeFromDefinition);
    if (removeFromDefinition) {
      target.removeFromRow(this);
    }
    if (variableSet.getCurrentSize() == 0) {
      empty = true;
      system.hasSimpleDefinition = true;
    }
  }

  @Override
  public String toString() {
    String s = "";
    if (key == null) {
      s+= "0";
    } else{
      s+= "" + key;
    }

    s+= " = ";

    boolean addedVariable = false;
    if (constant != 0f) {
      s += constant;
      addedVariable = true;
    }

    int realSize = variableSet.getCurrentSize();

    for (int i = 0; i < realSize; i++) {
      SolverVariable v = variableSet.getVariable(i);
      if (v == null) {
        continue;
      }
	  
	  float amount = variableSet.getVariableValue(i);
	  if (amount == 0f) {
        continue;
      }

      String name = v.toString();
      if (!addedVariable){
          if (amount < 0) {
            s += "- ";
            amount *= -1;
          }
        } else {
          if (amount > 0){
            s += " + ";
          } else {
            s += " - ";
            amount *= -1;
          }
        }

        if (amount == 1f){
          s += name;
        } else {
          s += amount + " " + name;
        }
        addedVariable = true;
	}

    if (!addedVariable) {
      s += "0.0";
    }

    return s;
  }
}
