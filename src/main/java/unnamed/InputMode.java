/*
 * Enum with three constants, Default, UserInput and PreventUserInput, with no behavior attached.
 */
package unnamed;

public enum InputMode {
    Default,
    UserInput,
    PreventUserInput,
}
