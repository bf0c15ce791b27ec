// Stand-in for the Bukkit API (org.bukkit.permissions.PermissionAttachmentInfo): only the members VisualModder calls.
package org.bukkit.permissions;

/** One permission a player holds, and whether it is granted. */
public class PermissionAttachmentInfo {
    private final String permission;
    private final boolean value;

    public PermissionAttachmentInfo(String permission, boolean value) {
        this.permission = permission;
        this.value = value;
    }

    public String getPermission() { return permission; }
    public boolean getValue() { return value; }
}
