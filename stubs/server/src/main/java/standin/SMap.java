// Stand-in for a Minecraft server's maps (org.bukkit.map.MapView, MapCanvas).
package standin;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/** A map with its renderers; render draws what a player holding it would see. */
public final class SMap implements MapView {
    private static final int SIZE = 128;

    private final int id;
    private final World world;
    private final List<MapRenderer> renderers = new CopyOnWriteArrayList<>();
    /**
     * Starts as null, so getScale gives null until setScale is called, unlike the server, which
     * always reports a scale.
     */
    private volatile Scale scale;
    private volatile boolean locked;

    SMap(int id, World world) {
        this.id = id;
        this.world = world;
    }

    @Override
    public int getId() { return id; }

    @Override
    public Scale getScale() { return scale; }

    @Override
    public void setScale(Scale scale) { this.scale = scale; }

    @Override
    public boolean isLocked() { return locked; }

    @Override
    public void setLocked(boolean locked) { this.locked = locked; }

    @Override
    public List<MapRenderer> getRenderers() { return new ArrayList<>(renderers); }

    @Override
    public void addRenderer(MapRenderer renderer) { renderers.add(renderer); }

    @Override
    public boolean removeRenderer(MapRenderer renderer) { return renderers.remove(renderer); }

    /** Runs the renderers on a fresh 128 x 128 canvas for the player and returns the picture. */
    public BufferedImage render(Player player) {
        BufferedImage picture = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        MapCanvas canvas = new MapCanvas() {
            @Override
            public void drawImage(int x, int y, Image image) { picture.getGraphics().drawImage(image, x, y, null); }
        };
        for (MapRenderer r : renderers) {
            r.render(this, canvas, player);
        }
        return picture;
    }
}
