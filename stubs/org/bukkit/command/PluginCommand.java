// Stand-in for the server's API (no registry serves it): only what the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml lists, run by the executor the plug-in sets. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public CommandExecutor getExecutor() { return executor; }
}
