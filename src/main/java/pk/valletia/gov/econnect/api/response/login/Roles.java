package pk.valletia.gov.econnect.api.response.login;

/**
 * Entry of the login reply's "roles" list; no field of it is read.
 */
public class Roles {
}
