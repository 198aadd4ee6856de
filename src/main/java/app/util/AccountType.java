/*
 * The codes are matched as text, so an ac_type of "2" means CURRENT.
 */
package app.util;

/**
 * Bank account types (ac_type), "0" meaning none chosen; not instantiated.
 */
public abstract class AccountType {
    public static final Integer SAVING = 1;
    public static final Integer CURRENT = 2;
}
