/*
 * Tests the mod end to end: it types into the example host the same lines a user would, then
 * checks the text printed to players, the console and the client, and the JSON files under
 * config/fxserver. The static block empties that folder and loads the mod once for the whole
 * class, so all tests share one server, its joined players and the event mode. Tests reset the
 * configuration by writing all three files and running /fxmod reload, not by restarting. Players
 * stay online across tests, so each test joins players with names of its own, and tests that
 * depend on event mode set it with /event start or /event stop.
 */
package bz.fxserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bz.fxserver.example.ExampleHost;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Loads the mod once through the example's host code, in a fresh config/, and types lines as a user would. */
class FXServerTest {
    /**
     * Must be the folder the mod writes its config files to; the first test checks that all three
     * files appear here.
     */
    private static final Path DIR = Path.of("config", "fxserver");

    static {
        // Sorting paths in reverse order deletes files before the folders that hold them, so the
        // whole tree can be emptied. If the folder does not exist yet, there is nothing to delete.
        try (Stream<Path> old = Files.exists(DIR) ? Files.walk(DIR) : Stream.empty()) {
            old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // A failed cleanup stops the class from loading, because the tests would otherwise
            // read files left from an earlier run.
            throw new IllegalStateException(e);
        }
        // Runs once per class load, after the cleanup, so start writes fresh default config files
        // for the first test to look for.
        ExampleHost.start();
    }

    /** What the players, the console and the client were shown while the lines ran. */
    private static String type(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // Everything the host prints while the lines run, including messages to players and the
        // console, is captured here as UTF-8.
        System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) ExampleHost.handle(line);
        } finally {
            // The real console is restored even if a line throws, so later output and JUnit's
            // reporting still reach it.
            System.setOut(console);
        }
        return shown.toString(StandardCharsets.UTF_8);
    }

    /**
     * Reads a config file as the mod last wrote it, to check that commands saved their changes.
     */
    private static String file(String name) throws IOException {
        return Files.readString(DIR.resolve(name));
    }

    /** Writes all three config files and runs /fxmod reload. */
    private static void reload(List<String> mods, List<String> packs, List<String> banned, List<String> event) throws IOException {
        Gson gson = new Gson();
        // The Map.of keys match the field names of ServerConfig, which Gson uses as JSON keys by
        // default.
        Files.writeString(DIR.resolve("server_config.json"), gson.toJson(Map.of("allowedMods", mods, "allowedResourcePacks", packs)));
        Files.writeString(DIR.resolve("banned_items.json"), gson.toJson(banned));
        Files.writeString(DIR.resolve("event_items.json"), gson.toJson(event));
        // The reload runs from the console, so it needs no operator online.
        type("/fxmod reload");
    }

    @Test
    void startWritesTheConfigFilesThatReloadLoads() throws IOException {
        for (String name : List.of("server_config.json", "banned_items.json", "event_items.json")) {
            assertTrue(Files.exists(DIR.resolve(name)), name);
        }
        reload(List.of("minecraft", "fxserver"), List.of(), List.of(), List.of());
        // The modlist output separates ids with colour codes, so the expected text includes the §
        // codes between entries.
        assertTrue(type("/fxmod modlist").contains("minecraft§8, §ffxserver"));
    }

    @Test
    void aClientReportFlagsUnapprovedModsAndPacks() throws IOException {
        // Only the pack "vanilla" is approved. Because this pack list is not empty, packs are
        // checked as well as mods.
        reload(List.of("minecraft", "fxserver"), List.of("vanilla"), List.of(), List.of());
        // Eve reports one unapproved mod and one unapproved pack. Clean reports only approved ids.
        // ReportStaff is the operator online to receive alerts.
        String shown = type("join ReportStaff op mods=minecraft,fxserver",
                "join Eve mods=minecraft,fxserver,xray packs=vanilla,file/xray.zip", "join Clean mods=minecraft packs=vanilla");
        assertTrue(shown.contains("[ReportStaff] §c[!] Alerta de Segurança: §fEve"));
        // Neither an approved client nor the operator's own report should raise an alert.
        assertFalse(shown.contains("§fClean") || shown.contains("§fReportStaff"));
        String sus = type("/fxmod sus");
        assertTrue(sus.contains("§eEve") && !sus.contains("§eClean"));
        String list = type("/fxmod list Eve");
        assertTrue(list.contains("Mods Suspeitos: §f§cxray\n") && list.contains("Packs Suspeitos: §f§cfile/xray.zip\n"), list);
    }

    @Test
    void joinAndReloadSyncTheItemListsToTheClient() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of("minecraft:bow"));
        type("join SyncStaff op", "SyncStaff hold minecraft:tnt", "SyncStaff /banitem add");
        // Adding a ban by command does not resync the client: the cache still holds what
        // SyncStaff's join delivered.
        assertTrue(type("client").contains("banned=[] event=[minecraft:bow]"));
        // Sam joins after the TNT ban, so Sam's sync carries both lists.
        assertTrue(type("join Sam", "client").contains("banned=[minecraft:tnt] event=[minecraft:bow]"));
        reload(List.of(), List.of(), List.of("minecraft:elytra"), List.of());
        // A reload pushes the new lists to the connected client right away and replaces both of
        // them.
        assertTrue(type("client").contains("banned=[minecraft:elytra] event=[]"));
    }

    @Test
    void statusShowsTheCountsAndTheEventMode() throws IOException {
        reload(List.of("minecraft", "fxserver"), List.of(), List.of("minecraft:tnt", "minecraft:elytra"), List.of("minecraft:bow"));
        String status = type("/event stop", "/fxmod status");
        // The counts match the lists written above: two mods, two banned items and one event item.
        // The /event stop before it makes the mode inactive.
        assertTrue(status.contains("Mods Permitidos: §f2\n §7- Itens Banidos: §f2\n §7- Itens de Evento: §f1\n §7- Modo Evento: §cINATIVO"), status);
    }

    @Test
    void linklistAddsAPlayersUnapprovedModsOnce() throws IOException {
        reload(List.of("minecraft"), List.of(), List.of(), List.of());
        type("join Lin mods=minecraft,xray,freecam");
        // Lin reports two mods outside the allowed list. Running linklist a second time adds none,
        // because both are now allowed.
        assertTrue(type("/fxmod linklist Lin").contains("adicionados §e2 §amods"));
        assertTrue(type("/fxmod linklist Lin").contains("adicionados §e0 §amods"));
        // The added mods follow the existing entry, in the order Lin reported them.
        assertTrue(type("/fxmod modlist").contains("minecraft§8, §fxray§8, §ffreecam"));
    }

    @Test
    void banitemAddRemoveAndListFollowTheFile() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of());
        // /banitem add takes the item the player is holding, here the elytra.
        assertTrue(type("join Ban op", "Ban hold minecraft:elytra", "Ban /banitem add").contains("adicionado à lista global de banidos"));
        assertTrue(file("banned_items.json").contains("minecraft:elytra"));
        assertTrue(type("Ban /banitem list").contains("Itens Banidos Globais:\n §fminecraft:elytra"));
        assertTrue(type("Ban /banitem remove").contains("removido da lista global de banidos"));
        assertFalse(file("banned_items.json").contains("minecraft:elytra"));
    }

    @Test
    void eventStartStopAndItemListFollowTheFile() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of());
        assertTrue(type("/event start", "/fxmod status").contains("Modo Evento: §aATIVO"));
        assertTrue(type("/event stop").contains("Modo Evento ENCERRADO"));
        // Event items are also taken from the staff member's held item.
        assertTrue(type("join Evt op", "Evt hold minecraft:ender_pearl", "Evt /event item add").contains("adicionado à lista de restrições"));
        assertTrue(file("event_items.json").contains("minecraft:ender_pearl"));
        assertTrue(type("/event item list").contains("Itens Proibidos no Evento:\n §fminecraft:ender_pearl"));
        assertTrue(type("Evt /event item remove").contains("liberado para uso em eventos"));
        assertFalse(file("event_items.json").contains("minecraft:ender_pearl"));
    }

    @Test
    void eventCheckNamesThePlayersCarryingEventItems() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of("minecraft:bow"));
        type("join Carrier", "Carrier hold minecraft:bow", "join EmptyHands");
        String check = type("/event check");
        // Only the player holding a listed item is named; EmptyHands joined holding nothing.
        assertTrue(check.contains("Jogadores com itens de evento") && check.contains("Carrier") && !check.contains("EmptyHands"), check);
    }

    @Test
    void eventGiveSeizesEventItemsWithLoreAndLibertStripsIt() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of("minecraft:bow"));
        String give = type("join Guard op", "join Thief", "Thief hold minecraft:bow 2", "Guard /event give Thief");
        assertTrue(give.contains("[Thief] §8[§bFXServer§8] §cItens irregulares do evento foram recolhidos"));
        // Thief's two bows land in Guard's first slot, which was empty. The lore names both the
        // staff member and the player.
        assertTrue(type("Guard inv").contains("slot 0: minecraft:bow x2 lore=[§c[Item de Evento Apreendido], §7Staff: §fGuard, §7Jogador: §fThief"));
        // Thief's inventory is left empty, so inv prints nothing.
        assertEquals("", type("Thief inv"));
        type("Guard /event libert");
        // libert keeps the bows but strips the lore, so the line has no lore part.
        assertEquals("[Guard] slot 0: minecraft:bow x2\n", type("Guard inv"));
    }

    @Test
    void rightClickCancelsBannedAndEventItemsButNotForOperators() throws IOException {
        reload(List.of(), List.of(), List.of("minecraft:elytra"), List.of("minecraft:bow"));
        String banned = type("join Clicker", "Clicker hold minecraft:elytra", "Clicker use");
        assertTrue(banned.contains("(action bar) §cEste item está banido") && banned.contains("[Clicker] use cancelled"));
        // An operator holding a banned item is not blocked.
        assertTrue(type("join ClickOp op", "ClickOp hold minecraft:elytra", "ClickOp use").contains("[ClickOp] use allowed"));
        // With event mode off, an event item is allowed.
        assertTrue(type("/event stop", "Clicker hold minecraft:bow", "Clicker use").contains("[Clicker] use allowed"));
        // Clicker still holds the bow. With event mode on the same click is refused, and the final
        // stop leaves the mode off for later tests.
        assertTrue(type("/event start", "Clicker use", "/event stop").contains("proibido enquanto o Modo Evento"));
    }

    @Test
    void craftingABannedItemLeavesNothing() throws IOException {
        reload(List.of(), List.of(), List.of("minecraft:elytra"), List.of());
        assertTrue(type("join Crafter", "Crafter craft minecraft:elytra").contains("não pode criar um item banido"));
        // The mod emptied the craft result, so the host added nothing to the inventory.
        assertEquals("", type("Crafter inv"));
    }

    @Test
    void ticksRemoveBannedStacksAndWarnAboutEventItems() throws IOException {
        reload(List.of(), List.of(), List.of("minecraft:elytra"), List.of("minecraft:bow"));
        assertTrue(type("join Ticker", "Ticker hold minecraft:elytra 3", "Ticker tick").contains("item banido foi removido"));
        assertEquals("", type("Ticker inv"));
        // Ticker's tickCount is 1 after the first tick, so these 148 ticks bring it to 149 with no
        // warning.
        assertFalse(type("/event start", "Ticker hold minecraft:bow", "Ticker tick 148").contains("[Aviso]"));
        // The next tick brings tickCount to 150, and that tick shows the warning.
        assertTrue(type("Ticker tick", "/event stop").contains("[Ticker] (action bar) §e[Aviso] Você possui itens não permitidos"));
    }

    @Test
    void nonOperatorsCannotRunStaffCommands() {
        String shown = type("join Pleb", "Pleb /fxmod status", "Pleb /banitem list", "Pleb /event start");
        // "Unknown or incomplete command" appears once per line. The staff commands are hidden
        // from a non-operator because the dispatcher skips nodes whose requirement fails.
        assertEquals(3, shown.split("Unknown or incomplete command", -1).length - 1);
        assertFalse(shown.contains("FXServer"));
    }

    @Test
    void itemCommandsRefuseEmptyHandsTheConsoleAndRepeats() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of());
        String empty = type("join Hands op", "Hands /banitem add", "Hands /event item add");
        // Both add commands refuse an empty hand with the same phrase.
        assertEquals(2, empty.split("precisa segurar um item", -1).length - 1);
        // From the console there is no player whose held item could be read.
        assertTrue(type("/banitem list").contains("só pode ser executado por jogadores"));
        assertTrue(type("/event item add").contains("Comando exclusivo para jogadores"));
        type("Hands hold minecraft:anvil");
        // The second of two identical adds is refused; the removes and event-item lines below
        // follow the same pattern.
        assertTrue(type("Hands /banitem add", "Hands /banitem add").contains("Este item já está banido"));
        assertTrue(type("Hands /banitem remove", "Hands /banitem remove").contains("Este item não estava banido"));
        assertTrue(type("Hands /event item add", "Hands /event item add").contains("já está na lista do evento"));
        assertTrue(type("Hands /event item remove", "Hands /event item remove").contains("não estava na lista do evento"));
    }

    @Test
    void unknownPlayersAndMissingReportsAreRefused() {
        // Both report commands refuse a name that never joined.
        assertEquals(2, type("/fxmod linklist Ghost", "/fxmod list Ghost").split("Jogador não encontrado", -1).length - 1);
        // Ghost is not online, so /event give ends with an error sent to Seeker.
        assertTrue(type("join Seeker op", "Seeker /event give Ghost").contains("[Seeker] §8[§bFXServer§8] §cErro: Comando deve ser executado"));
        // Silent is online but gave no mods= option. linklist answers with this message rather
        // than the unknown-player one.
        assertTrue(type("join Silent", "/fxmod linklist Silent").contains("Nenhuma lista de mods encontrada para §eSilent"));
    }

    @Test
    void eventGiveTakesOnlyWhatTheStaffInventoryHasRoomFor() throws IOException {
        reload(List.of(), List.of(), List.of(), List.of("minecraft:diamond"));
        type("join Hoarder op");
        // Thirty-five different crafted items fill the staff inventory, leaving only slot 35 free,
        // as the inv line below expects.
        for (int i = 0; i < 35; i++) type("Hoarder craft minecraft:stone_" + i);
        String give = type("join Keeper", "Keeper hold minecraft:diamond 40", "Hoarder /event give Keeper",
                "Keeper hold minecraft:diamond 40", "Hoarder /event give Keeper", "Hoarder inv", "Keeper inv");
        // The first give moves all 40 diamonds into slot 35. The second finds room for only 24 (64
        // − 40), so Keeper keeps 16 of the new 40.
        assertTrue(give.contains("[Hoarder] slot 35: minecraft:diamond x64") && give.contains("[Keeper] slot 0: minecraft:diamond x16\n"), give);
        assertTrue(type("Hoarder /event give Keeper").contains("Nenhum item restrito de evento encontrado com §fKeeper"));
        // With no room left, the third give leaves Keeper's 16 diamonds where they are.
        assertEquals("[Keeper] slot 0: minecraft:diamond x16\n", type("Keeper inv"));
    }
}
