package io.swagger.client.api;

/** Client of the consent service, built on the URL the "consent" capability returns. */
public interface OneCustomerApi {
}
