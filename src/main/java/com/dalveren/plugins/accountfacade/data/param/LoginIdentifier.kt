/*
 * Identifies a login by either an email string or a phone string.
 */
package com.dalveren.plugins.accountfacade.data.param

/**
 * Because the class is sealed, a when over a LoginIdentifier needs only the email and phone cases
 * to be exhaustive.
 */
sealed class LoginIdentifier {
    public class EmailIdentifier(public val email: String): LoginIdentifier()
    public class PhoneIdentifier(public val phone: String): LoginIdentifier()
}
