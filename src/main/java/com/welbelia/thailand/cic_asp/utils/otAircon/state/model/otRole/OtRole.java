package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole;

/**
 * A user's role in the OT air-con requests.
 */
public interface OtRole {
    int getRoleType();
}
