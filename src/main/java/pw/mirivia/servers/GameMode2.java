package pw.mirivia.servers;

/**
 * A game mode of the server list: its name (the key the server's files use for it), the title
 * shown for it, and the description the server sends.
 */
public final class GameMode2 {
   private String name;
   private String title;
   private String description = "";

   public GameMode2(String name, String title) {
      this.name = name;
      this.title = title;
   }

   public final String getName() {
      return this.name;
   }

   public final String getId() {
      return this.getName();
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setDescription(String description) {
      this.description = description;
   }
}
