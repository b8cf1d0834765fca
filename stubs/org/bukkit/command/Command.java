// Stand-in for the server's API (no registry serves it): only what the plug-in calls.
package org.bukkit.command;

/** A command as the server knows it. */
public class Command {
}
