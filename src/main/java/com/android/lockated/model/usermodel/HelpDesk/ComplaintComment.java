package com.android.lockated.model.usermodel.HelpDesk;

/**
 * An entry of complaint_comments.json. The admin complaint screen only collects these; it reads
 * no member of them.
 */
public class ComplaintComment {
}
