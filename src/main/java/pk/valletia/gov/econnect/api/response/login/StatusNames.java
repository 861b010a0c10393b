package pk.valletia.gov.econnect.api.response.login;

/**
 * Entry of the login reply's "status_names" list; no field of it is read.
 */
public class StatusNames {
}
