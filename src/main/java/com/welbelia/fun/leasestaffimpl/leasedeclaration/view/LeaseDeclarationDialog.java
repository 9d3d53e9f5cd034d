package com.welbelia.fun.leasestaffimpl.leasedeclaration.view;

/**
 * The borrowing declaration as a dialog. The booking page keeps a field of this type but shows
 * the declaration in the web page instead, so nothing more is needed of it.
 */
public class LeaseDeclarationDialog {
}
