/*
 * Plugin entry point that connects the database, caches, GUI listener and commands. `onLoad` gives
 * both schedulers the plugin. `onEnable` then picks SQLite or a URL-based pool from config, loads
 * deeds, and blocks until the schema is ready before it registers placeholders and commands.
 * `reload` re-reads only the runtime settings.
 */
package me.zentanix.honor

import com.zaxxer.hikari.HikariConfig
import com.zaxxer.hikari.HikariDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import me.zentanix.honor.command.HonorCommand
import me.zentanix.honor.command.HonorReload
import me.zentanix.honor.command.ReportCommand
import me.zentanix.honor.db.HonorDatabase
import me.zentanix.honor.deed.Deed
import me.zentanix.honor.deed.DeedData
import me.zentanix.honor.papi.HonorAmount
import me.zentanix.honor.papi.HonorAmountCaching
import org.bukkit.Material
import org.bukkit.plugin.java.JavaPlugin

class HonorPlugin : JavaPlugin() {

    lateinit var dbPool : HikariDataSource
    lateinit var honorDatabase : HonorDatabase

    override fun onLoad() {
        // Set in `onLoad` so tasks can be scheduled as soon as `onEnable` starts.
        SchedulerImpl.plugin = this
        MinecraftThreadContext.plugin = this
    }

    override fun onEnable() {
        saveDefaultConfig()

        val hcfg = HikariConfig()

        // Any value other than "SQLite", including a missing key, takes the URL/username/password
        // branch.
        when (config.getString("database.type")) {
            "SQLite" -> {
                val dbfile = File(dataFolder, "local.db")
                if (!dbfile.exists()) dbfile.createNewFile()
                Class.forName("org.sqlite.JDBC")
                hcfg.jdbcUrl =  "jdbc:sqlite:${dbfile.absolutePath}"
                // Capped at one connection, so all access to the single database file goes through
                // that connection.
                hcfg.maximumPoolSize = 1
            }

            else -> {
                hcfg.jdbcUrl = config.getString("database.url")
                hcfg.username = config.getString("database.username")
                hcfg.password = config.getString("database.password")
            }
        }

        // Runs before the pool exists, so a missing `good`, `bad` or `internal` section aborts
        // enabling with no pool to close.
        loadDeedData()

        dbPool = HikariDataSource(hcfg)
        honorDatabase = HonorDatabase(dbPool)
        honorDatabase.cooldown = config.getInt("cooldown")
        server.pluginManager.registerEvents(GuiHandler, this)

        // Block until the database is initialized.
        runBlocking {
            honorDatabase.init().await()
        }


        // Caches and placeholders are connected only after the schema is ready, and both read the
        // same `cache.invalidateAfter` value.
        HonorAmountCaching.db = honorDatabase
        HonorAmountCaching.invalidateCacheAfter = config.getLong("cache.invalidateAfter")
        HonorAmount.invalidateAfter = config.getLong("cache.invalidateAfter")
        server.pluginManager.registerEvents(HonorAmountCaching, this)
        HonorAmount.database = honorDatabase
        HonorAmount.register()


        // Commands
        getCommand("report")!!.apply {
            // `!!` throws if the command is not declared in the plugin descriptor.
            val reportCommand = ReportCommand(honorDatabase)
            tabCompleter = reportCommand
            setExecutor(reportCommand)
        }
        getCommand("honor")!!.apply {
            val honorCommand = HonorCommand(honorDatabase)
            tabCompleter = honorCommand
            setExecutor(honorCommand)
        }

        getCommand("honor-reload")!!.apply {
            val honorReload = HonorReload(this@HonorPlugin)
            setExecutor(honorReload)
        }


    }

    override fun onDisable() {
        // Guarded because `onEnable` can fail before the pool is assigned.
        if (::dbPool.isInitialized) dbPool.close()
    }

    /**
     * Updates only cooldown, cache timing, cached amounts and deed entries. Database connection
     * settings are not re-read here.
     */
    fun reload() {
        reloadConfig()
        GuiHandler.terminateAll()
        honorDatabase.cooldown = config.getInt("cooldown")
        HonorAmount.cache.clear()
        HonorAmountCaching.invalidateCacheAfter = config.getLong("cache.invalidateAfter")
        HonorAmount.invalidateAfter = config.getLong("cache.invalidateAfter")
        loadDeedData()
    }

    /**
     * Builds one `DeedData` for each child section of `good`, `bad` and `internal`, in that order,
     * and skips keys that are not sections. A missing material becomes "dirt". An unknown one such
     * as "notablock" makes `matchMaterial` return null, so it becomes `Material.DIRT`. A missing
     * label becomes "Unknown".
     */
    fun loadDeedData() {
        val data : MutableList<DeedData> = mutableListOf()
        config.getConfigurationSection("good")!!.getKeys(false).forEach {
            val inner = config.getConfigurationSection("good")!!.getConfigurationSection(it) ?: return@forEach
            data += DeedData(
                it, Deed.GOOD,
                Material.matchMaterial(inner.getString("material") ?: "dirt") ?: Material.DIRT,
                minimessage(inner.getString("label") ?: "Unknown"),
                inner.getStringList("desc").map { minimessage(it) },
            )
        }
        config.getConfigurationSection("bad")!!.getKeys(false).forEach {
            val inner = config.getConfigurationSection("bad")?.getConfigurationSection(it) ?: return@forEach
            data += DeedData(
                it, Deed.BAD,
                Material.matchMaterial(inner.getString("material") ?: "dirt") ?: Material.DIRT,
                minimessage(inner.getString("label") ?: "Unknown"),
                inner.getStringList("desc").map { minimessage(it) },
            )
        }

        config.getConfigurationSection("internal")!!.getKeys(false).forEach {
            val inner = config.getConfigurationSection("internal")!!.getConfigurationSection(it) ?: return@forEach
            data += DeedData(
                it, Deed.INTERNAL,
                Material.matchMaterial(inner.getString("material") ?: "dirt") ?: Material.DIRT,
                minimessage(inner.getString("label") ?: "Unknown"),
                inner.getStringList("desc").map { minimessage(it) },
            )
        }
        // Replaces the whole list, so entries removed from the config disappear after a reload.
        DeedData.fromConfig = data
    }

}
