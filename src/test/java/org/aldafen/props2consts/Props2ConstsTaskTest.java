/*
 * tests the task that the plugin registers, and the generator it uses: one test runs the task end
 * to end, one calls the generator directly, one checks that a missing input file is refused. JUnit
 * builds a new instance per test, so each test gets its own project.
 */
package org.aldafen.props2consts;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Properties;

import org.gradle.api.Project;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;

public class Props2ConstsTaskTest {

    private final Project project = ProjectBuilder.builder().build();

    {
        // field initializers and this block run in textual order, so the plugin is applied before
        // the task lookup below.
        project.getPluginManager().apply("org.aldafen.props2consts");
    }

    private final Props2ConstsTask task =
            (Props2ConstsTask) project.getTasks().getByName(Props2ConstsTask.PROPERTIESCONSTS_TASK_NAME);

    @Test
    public void writesConstantsClass() throws Exception {
        task.setPropertiesFile(project.file("m.properties"));
        task.setConstantsFile(project.file("M.java"));
        task.setPackageName("org.example");
        Files.write(task.getPropertiesFile().toPath(), "ok=OK\n".getBytes());
        task.props2constsGenerate();
        assertEquals("package org.example;\n\n/**\n * with keys from m.properties\n */\npublic class M {\n"
                + "    public static final String OK = \"ok\";\n}\n",
                new String(Files.readAllBytes(task.getConstantsFile().toPath()), "UTF-8"));
    }

    @Test
    public void generateRules() {
        final Properties props = new Properties();
        props.setProperty("a.b-c", "");
        props.setProperty("1st", "");
        props.setProperty("say\"hi", "");
        // keys sort as "1st", "a.b-c", "say\"hi"; "1st" gains a leading underscore, and dot, dash
        // and quote become underscores in names, while the quote stays escaped in the literal.
        assertEquals("/**\n * c\n */\npublic class C {\n"
                + "    public static final String _1ST = \"1st\";\n"
                + "    public static final String A_B_C = \"a.b-c\";\n"
                + "    public static final String SAY_HI = \"say\\\"hi\";\n}\n",
                new ConstantGenerator().generate(props, null, "C", "c"));
    }

    @Test
    public void refusesMissingPropertiesFile() {
        task.setPropertiesFile(project.file("missing.properties"));
        task.setConstantsFile(project.file("C.java"));
        // only the message start is compared.
        assertTrue(assertThrows(RuntimeException.class, task::props2constsGenerate).getMessage()
                .startsWith("please give existing PropertiesFile"));
    }
}
